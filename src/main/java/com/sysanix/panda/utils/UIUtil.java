/*
 * Static UI helpers built on the Context held in PandaApplication.mContext. They cover resource
 * lookups, dp and sp conversion, trimmed input text, finding an Activity through wrappers,
 * main-thread posting and hiding the keyboard.
 */
package com.sysanix.panda.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.sysanix.panda.common.PandaApplication;

/**
 * 界面相关的工具：全局 Context、资源、单位换算、主线程执行
 */
public final class UIUtil {

    private UIUtil() {
    }

    public static Context getContext() {
        // Every resource helper here goes through this static field, so it must be set before any
        // of them is called.
        return PandaApplication.mContext;
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(getContext(), resId);
    }

    public static DisplayMetrics getScreenSize() {
        return getContext().getResources().getDisplayMetrics();
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5, then 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float sp2px(Context context, float sp) {
        // Unlike dip2px, the result stays fractional.
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * 去掉首尾空白的输入内容
     */
    public static String getUIString(TextView view) {
        return view.getText() == null ? "" : view.getText().toString().trim();
    }

    /**
     * 从 Context（或其包装）中取出 Activity，取不到返回 null
     */
    public static Activity getActivity(Context context) {
        // Unwraps nested ContextWrappers until an Activity appears. The application context, or a
        // base that is not a wrapper, ends the loop with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static void runOnUIThread(Runnable runnable) {
        // Always posts, even on the main thread, so the runnable runs later rather than
        // immediately.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void closeKeyBoard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view still supplies a window token to hide the
            // keyboard from.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
