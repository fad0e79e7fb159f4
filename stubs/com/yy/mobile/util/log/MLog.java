// Stand-in for the host app's logger: writes through android.util.Log.
package com.yy.mobile.util.log;

import android.util.Log;

public class MLog {
    private static final String TAG = "MLog";

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String format, Object... args) {
        if (isLogLevelAboveDebug()) {
            Log.d(tag, String.format(format, args));
        }
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static boolean isLogLevelAboveDebug() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }
}
