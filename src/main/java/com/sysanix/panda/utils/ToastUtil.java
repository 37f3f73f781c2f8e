/*
 * Shows short or long toasts from any thread using UIUtil.getContext(), posting to the main thread
 * when called from elsewhere.
 */
package com.sysanix.panda.utils;

import android.os.Looper;
import android.widget.Toast;

/**
 * 提示信息，可在任意线程调用
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void show(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(final String msg, final int duration) {
        // Comparing loopers detects the main thread; a background thread has no looper or a
        // different one, and is redirected.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(UIUtil.getContext(), msg, duration).show();
        } else {
            UIUtil.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(UIUtil.getContext(), msg, duration).show();
                }
            });
        }
    }
}
