// Stand-in for the app maker's own network library (debug logging helper).
package com.torrania.restafari.network.helper;

import android.util.Log;

public class NetworkLogHelper {
    public static boolean LOG_DEBUG_INFO = false;

    public static void log(String tag, String message) {
        if (LOG_DEBUG_INFO) {
            Log.d(tag, message);
        }
    }
}
