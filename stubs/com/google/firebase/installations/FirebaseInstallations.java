// Stand-in for the Firebase Installations service (local id only, no network).
package com.google.firebase.installations;

import java.util.UUID;

public class FirebaseInstallations {
    private static final FirebaseInstallations INSTANCE = new FirebaseInstallations();
    private String id;

    public static FirebaseInstallations getInstance() {
        return INSTANCE;
    }

    public synchronized String getId() {
        if (id == null) {
            id = UUID.randomUUID().toString();
        }
        return id;
    }

    public synchronized void delete() {
        id = null;
    }
}
