/*
 * Reads and writes the app's settings in one private SharedPreferences file named kws. It holds
 * the first-run flag, the last run version, the proxy host and port, the logged-in user's mobile
 * token, the current treatment type and the messaging token. Each getter supplies a default for a
 * missing key. Each setter commits with apply, which writes to disk in the background but updates
 * the in-memory values at once, so a get right after a set already sees the new value.
 */
package com.torrania.kws.infrastructure.service.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.torrania.kws.domain.model.UserModel;

public class PreferencesService {
    /**
     * Keys inside the preference file; renaming one leaves values stored under the old key unread.
     */
    protected static final String FIRST_RUN = "firstRun",
            LAST_RUN_VERSION = "lastRunVersion",
            PROXY_HOST = "proxyHost",
            PROXY_PORT = "proxyPort",
            USER_MOBILE_TOKEN = "userMobileToken",
            CURRENT_TREATMENT_TYPE = "currentTreatmentType",
            FCM_TOKEN = "fcmToken";
    protected SharedPreferences preferences;

    public PreferencesService(Context context) {
        preferences = context.getSharedPreferences("kws", Context.MODE_PRIVATE);
    }

    public boolean isFirstRun() {
        // A missing key reads as true, so a fresh install counts as a first run until
        // setFirstRun(false) is called.
        return preferences.getBoolean(FIRST_RUN, true);
    }

    public void setFirstRun(boolean firstRun) {
        preferences.edit().putBoolean(FIRST_RUN, firstRun).apply();
    }

    public void setLastRunVersion(int version) {
        preferences.edit().putInt(LAST_RUN_VERSION, version).apply();
    }

    /**
     * Empty when no proxy is set.
     */
    public String getProxyHost() {
        return preferences.getString(PROXY_HOST, "");
    }

    public int getProxyPort() {
        // 0 when no port has been stored.
        return preferences.getInt(PROXY_PORT, 0);
    }

    public UserModel getUser() {
        // Whether the key is present, not what it holds, decides the answer: after setUser with
        // any user, this returns a model, and after setUser(null) it returns null.
        return preferences.contains(USER_MOBILE_TOKEN) ? new UserModel(preferences.getString(USER_MOBILE_TOKEN, null)) : null;
    }

    /**
     * Null clears the user.
     */
    public void setUser(UserModel user) {
        if (user == null) {
            preferences.edit().remove(USER_MOBILE_TOKEN).apply();
        } else {
            preferences.edit().putString(USER_MOBILE_TOKEN, user.getMobileToken()).apply();
        }
    }

    public long getCurrentTreatmentType() {
        // 0 when no treatment type has been chosen yet.
        return preferences.getLong(CURRENT_TREATMENT_TYPE, 0);
    }

    public void setCurrentTreatmentType(long treatmentTypeId) {
        preferences.edit().putLong(CURRENT_TREATMENT_TYPE, treatmentTypeId).apply();
    }

    public String getFCMToken() {
        return preferences.getString(FCM_TOKEN, null);
    }

    public void setFCMToken(String token) {
        preferences.edit().putString(FCM_TOKEN, token).apply();
    }
}
