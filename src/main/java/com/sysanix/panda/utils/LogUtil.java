/*
 * Writes debug and error logs under one tag; String.valueOf lets null or any object be logged
 * without a check.
 */
package com.sysanix.panda.utils;

import android.util.Log;

/**
 * 日志输出
 */
public final class LogUtil {
    private static final String TAG = "Panda";

    private LogUtil() {
    }

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
