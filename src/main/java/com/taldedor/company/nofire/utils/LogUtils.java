package com.taldedor.company.nofire.utils;

import android.util.Log;

public class LogUtils {

    // Set to false to silence the app's logging.
    public static boolean isDebug = true;

    /**
     * A null message is logged as "null" (android.util.Log rejects null).
     */
    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
