/*
 * Decides whether a user is logged in from the user stored in preferences, and ends a session by
 * clearing local tables, queueing a logout request and dropping the stored user. Firebase
 * messaging token and installation deletion then runs on a separate thread.
 */
package com.torrania.kws.infrastructure.service;

import com.torrania.kws.App;
import com.torrania.kws.domain.model.UserModel;
import com.torrania.kws.domain.table.FieldTable;
import com.torrania.kws.domain.table.PlotTable;
import com.torrania.kws.domain.table.TreatmentFieldTempTable;
import com.torrania.kws.domain.table.TreatmentTempTable;
import com.torrania.kws.domain.table.UserTable;
import com.torrania.kws.domain.table.ZoneTable;
import com.torrania.kws.infrastructure.service.request.LogoutRequest;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;

public class UserService {
    public boolean isLoggedIn() {
        UserModel user = App.getInstance().getPreferencesService().getUser();

        // A missing user, a null token and an empty token all count as logged out.
        return user != null && user.getMobileToken() != null && !user.getMobileToken().isEmpty();
    }

    public void closeSession() {
        // When nobody is logged in the method does nothing, so calling it twice clears data only
        // once.
        if (this.isLoggedIn()) {
            new UserTable().truncate();
            new TreatmentTempTable().truncate();
            new TreatmentFieldTempTable().truncate();
            new FieldTable().truncate();
            new PlotTable().truncate();
            new ZoneTable().truncate();
            LogoutRequest.addRequest();
            App.getInstance().getPreferencesService().setUser(null);

            // The Firebase deletions run on a new thread, off the caller's thread. Any exception
            // thrown there is swallowed, so the local logout above stays in effect.
            new Thread(() -> {
                try {
                    FirebaseMessaging.getInstance().deleteToken();
                    FirebaseInstallations.getInstance().delete();
                } catch (Exception e) {
                    // safe catch
                }
            }).start();
        }
    }
}
