/*
 * Wraps android.util.Log under one fixed tag; each of the four methods forwards its message only
 * while the public static DEBUG flag is true, and callers can change that flag at runtime.
 */
package welmeto.miao;

import android.util.Log;

/**
 * 简易日志开关。默认开启；要关日志把 DEBUG 改成 false 即可，调用点无需改动。
 */
public final class LogUtil {

    private static final String TAG = "WelmetoMiao";

    public static boolean DEBUG = true;

    LogUtil() {
    }

    public static void d(String msg) {
        if (DEBUG) Log.d(TAG, msg);
    }

    public static void i(String msg) {
        if (DEBUG) Log.i(TAG, msg);
    }

    public static void w(String msg) {
        if (DEBUG) Log.w(TAG, msg);
    }

    public static void e(String msg, Throwable t) {
        if (DEBUG) Log.e(TAG, msg, t);
    }
}
