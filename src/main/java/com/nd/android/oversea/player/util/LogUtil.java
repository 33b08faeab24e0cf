/*
 * Level-specific wrappers around android.util.Log that write only while the static debugEnable
 * flag is true. The flag starts false, so debug output such as HttpRemoteRequest's request logs
 * stays silent until setDebugEnable(true) is called.
 */
package com.nd.android.oversea.player.util;

import android.util.Log;

public class LogUtil {
    /**
     * Public and static, so a single flag governs the whole process and can also be set directly.
     */
    public static boolean debugEnable = false;

    public static void e(String TAG, String message) {
        if (debugEnable) {
            Log.e(TAG, message);
        }
    }

    public static void w(String TAG, String message) {
        if (debugEnable) {
            Log.w(TAG, message);
        }
    }

    public static void i(String TAG, String message) {
        if (debugEnable) {
            Log.i(TAG, message);
        }
    }

    public static void d(String TAG, String message) {
        if (debugEnable) {
            Log.d(TAG, message);
        }
    }

    public static void v(String TAG, String message) {
        if (debugEnable) {
            Log.v(TAG, message);
        }
    }

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }

    public static boolean isDebugenable() {
        return debugEnable;
    }
}
