/*
 * Compares the current Firebase messaging token with the one kept in the preferences, and writes
 * it there only when the two differ.
 */
package com.torrania.kws.infrastructure.service.network;

import com.google.firebase.messaging.FirebaseMessaging;
import com.torrania.kws.App;
import com.torrania.kws.infrastructure.service.preference.PreferencesService;

public class MessagingService {
    /**
     * Keeps the messaging token in the preferences when it changed.
     */
    public static void checkFCMToken() {
        String token = FirebaseMessaging.getInstance().getToken();
        PreferencesService preferences = App.getInstance().getPreferencesService();
        // A null token leaves the stored one as it is, and an unchanged token skips a needless
        // preferences write.
        if (token != null && !token.equals(preferences.getFCMToken())) {
            preferences.setFCMToken(token);
        }
    }
}
