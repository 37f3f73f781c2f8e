/*
 * Wraps a PopupWindow built through the nested builder, and can dim the host Activity while the
 * popup is up. The builder writes the dimming options straight into the wrapper it created.
 * create() then inflates the layout, builds the PopupWindow and registers the wrapper as its
 * dismiss listener. Showing lowers the window alpha to mBgAlpha; dismissing, whether by the caller
 * or by the popup itself, sets it back to 1.
 */
package com.sysanix.panda.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow 包装：由 {@link PopupWindowBuilder} 构建，弹出时可把所在 Activity 的背景调暗，消失时恢复。
 */
public class CustomPopupWindow implements PopupWindow.OnDismissListener {

    private final Context mContext;
    private PopupWindow mPopupWindow;
    private boolean mBgDark;
    /**
     * Window alpha used while showing when mBgDark is set; 1 means unchanged, and lower values
     * make the Activity window more transparent.
     */
    private float mBgAlpha = 1.0f;

    private CustomPopupWindow(Context context) {
        mContext = context;
    }

    public PopupWindow getmPopupWindow() {
        return mPopupWindow;
    }

    public void showAsDropDown(View anchor, int xOff, int yOff) {
        // Alpha is changed before showing so the dim appears together with the popup.
        if (mBgDark) setWindowAlpha(mBgAlpha);
        mPopupWindow.showAsDropDown(anchor, xOff, yOff);
    }

    /**
     * 关闭弹窗（也是 PopupWindow 自身消失时的回调），恢复背景亮度。
     */
    @Override
    public void onDismiss() {
        // When a caller invokes this, dismiss() triggers it a second time as the listener
        // callback; the isShowing check stops that second pass from dismissing again.
        if (mBgDark) setWindowAlpha(1.0f);
        if (mPopupWindow.isShowing()) mPopupWindow.dismiss();
    }

    private void setWindowAlpha(float alpha) {
        Context context = mContext;
        // Unwraps ContextWrapper layers until an Activity is found; a context that never reaches
        // one, such as the application context, leaves every window untouched.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) return;
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        window.setAttributes(lp);
    }

    public static class PopupWindowBuilder {
        private final CustomPopupWindow mWindow;
        private int mLayoutId;
        /**
         * -1 means no animation was chosen, and PopupWindow keeps its default.
         */
        private int mAnimationStyle = -1;
        private boolean mOutsideDismiss;

        public PopupWindowBuilder(Context context) {
            mWindow = new CustomPopupWindow(context);
        }

        public PopupWindowBuilder setView(int layoutId) {
            mLayoutId = layoutId;
            return this;
        }

        public PopupWindowBuilder enableBackGroundDark(boolean dark) {
            mWindow.mBgDark = dark;
            return this;
        }

        public PopupWindowBuilder setBgDarkAlpha(float alpha) {
            mWindow.mBgAlpha = alpha;
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(int animationStyle) {
            mAnimationStyle = animationStyle;
            return this;
        }

        public PopupWindowBuilder enableOutsideTouchableDismiss(boolean dismiss) {
            mOutsideDismiss = dismiss;
            return this;
        }

        public CustomPopupWindow create() {
            // Inflated with no parent, so the root's own layout_ attributes are not applied; the
            // popup is sized to wrap its content instead.
            View contentView = LayoutInflater.from(mWindow.mContext).inflate(mLayoutId, null);
            PopupWindow popup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            if (mAnimationStyle != -1) popup.setAnimationStyle(mAnimationStyle);
            if (mOutsideDismiss) {
                // 有背景且可获得焦点时，点击外部或返回键都会关闭弹窗
                popup.setFocusable(true);
                popup.setOutsideTouchable(true);
                popup.setBackgroundDrawable(new ColorDrawable(0));
            }
            // Each popup built here reports back to the wrapper, which restores the alpha when the
            // popup closes.
            popup.setOnDismissListener(mWindow);
            mWindow.mPopupWindow = popup;
            return mWindow;
        }
    }
}
