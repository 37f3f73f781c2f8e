/*
 * Shows one dialog at a time through a single shared instance: a warning with one confirm button,
 * a loading spinner, or a confirm/cancel choice. Each show method first dismisses any dialog
 * currently showing, then builds a new Dialog from mContext, the context passed to the latest
 * getInstance call, and stores it in mDialog. dismissDialog stops the spinner and clears both
 * fields, and each button calls it before any callback runs. The back key and outside touches
 * never close these dialogs, so the loading dialog stays until dismissDialog is called.
 */
package com.sysanix.panda.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.sysanix.panda.R;

/**
 * 弹窗工具类
 */
public class DialogUtil {

    /**
     * instance
     */
    private static DialogUtil mInstance;

    /**
     * mDialog
     */
    private Dialog mDialog;

    /**
     * animation
     */
    private RotateAnimation animation;

    /**
     * mContext
     */
    private static Context mContext;

    /**
     * onDecideConfirmClickListener
     */
    private OnDecideConfirmClickListener onDecideConfirmClickListener;

    /**
     * 私有的构造方法
     */
    private DialogUtil() {
    }

    /**
     * 获取DialogUtil实例
     *
     * @param context
     * @return
     */
    public static DialogUtil getInstance(Context context) {
        // The instance is created once under the class lock; later calls reuse it.
        if (mInstance == null) {
            synchronized (DialogUtil.class) {
                if (mInstance == null) {
                    mInstance = new DialogUtil();
                }
            }
        }
        // The context is replaced on every call, outside the lock, so dialogs open on whichever
        // context was passed last.
        mContext = context;
        return mInstance;
    }


    /**
     * 显示弹窗
     */
    public void showWarningDialog(String title, String content) {
        // An empty title or content shows nothing and leaves any current dialog as it is.
        if (StringUtil.isEmpty(title) || StringUtil.isEmpty(content)) {
            return;
        }
        // Dismissing first keeps mDialog pointing at the only open dialog; a still-showing dialog
        // that got replaced could no longer be closed through this class.
        if (mDialog != null && mDialog.isShowing()) {
            dismissDialog();
        }
        // The layout must provide tv_title, tv_content and tv_confirm, or findViewById returns
        // null and setText below throws NullPointerException.
        mDialog = new Dialog(mContext, R.style.dialog_style);
        mDialog.setContentView(R.layout.dialog_warning);
        // Neither outside touches nor back close it, so only the confirm button or dismissDialog
        // do.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        TextView tvTitle = (TextView) mDialog.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) mDialog.findViewById(R.id.tv_content);
        View tvConfirm = mDialog.findViewById(R.id.tv_confirm);
        tvTitle.setText(title);
        tvContent.setText(content);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        mDialog.show();
    }

    /**
     * 显示弹窗
     */
    public void showWarningDialog(String content) {
        showWarningDialog(UIUtil.getString(R.string.dialog_warning), content);
    }

    /**
     * 显示数据加载
     */
    public void showLoadingDialog(String content) {
        if (StringUtil.isEmpty(content)) {
            return;
        }
        if (mDialog != null && mDialog.isShowing()) {
            dismissDialog();
        }
        mDialog = new Dialog(mContext, R.style.dialog_style);
        mDialog.setContentView(R.layout.dialog_loading);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        TextView tvContent = (TextView) mDialog.findViewById(R.id.tv_content);
        View loading = mDialog.findViewById(R.id.loading);
        tvContent.setText(content);
        // Rotates a full turn around the view's own center.
        animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        //循环时长
        animation.setDuration(800);
        // Linear interpolation gives constant speed, so repeats join without slowing at each turn.
        animation.setInterpolator(new LinearInterpolator());
        // -1表示无限循环
        animation.setRepeatCount(-1);
        loading.startAnimation(animation);
        mDialog.show();
    }

    /**
     * 显示消息
     */
    public void showDecideDialog(String title, String content) {
        if (StringUtil.isEmpty(title) || StringUtil.isEmpty(content)) {
            return;
        }
        if (mDialog != null && mDialog.isShowing()) {
            dismissDialog();
        }
        mDialog = new Dialog(mContext, R.style.dialog_style);
        mDialog.setContentView(R.layout.dialog_decide);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        TextView tvTitle = (TextView) mDialog.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) mDialog.findViewById(R.id.tv_content);
        View tvConfirm = mDialog.findViewById(R.id.tv_confirm);
        View tvCancel = mDialog.findViewById(R.id.tv_cancel);
        tvTitle.setText(title);
        tvContent.setText(content);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before notifying matters: if dismissDialog ran after a listener that
                // opens another dialog, it would close that new dialog and clear mDialog.
                dismissDialog();
                // This listener comes from setOnDecideConfirmClickListener and stays on the shared
                // instance for later dialogs until replaced; when it is null, confirm only closes
                // the dialog.
                if (onDecideConfirmClickListener != null) {
                    onDecideConfirmClickListener.decideConfirmClick();
                }
            }
        });
        mDialog.show();
    }

    /**
     * 显示消息
     */
    public void showDecideDialog(String title, String content, final OnDecideDialogListener listener) {
        if (StringUtil.isEmpty(title) || StringUtil.isEmpty(content)) {
            return;
        }
        if (mDialog != null && mDialog.isShowing()) {
            dismissDialog();
        }
        mDialog = new Dialog(mContext, R.style.dialog_style);
        mDialog.setContentView(R.layout.dialog_decide);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        TextView tvTitle = (TextView) mDialog.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) mDialog.findViewById(R.id.tv_content);
        View tvConfirm = mDialog.findViewById(R.id.tv_confirm);
        View tvCancel = mDialog.findViewById(R.id.tv_cancel);
        tvTitle.setText(title);
        tvContent.setText(content);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                // listener is called without a null check, so this variant needs a non-null
                // listener.
                listener.onCancel();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                listener.onConfirm();
            }
        });
        mDialog.show();
    }

    /**
     * 显示消息
     */
    public void showDecideDialog(String content) {
        // Same two-button dialog, titled with the dialog_warning string, whose confirm runs the
        // shared listener.
        showDecideDialog(UIUtil.getString(R.string.dialog_warning), content);
    }

    /**
     * 关闭显示
     */
    public void dismissDialog() {
        // Cancelling stops the endless spin; animation is only assigned by showLoadingDialog.
        if (animation != null && animation.hasStarted()) {
            animation.cancel();
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Clearing both fields even when nothing was showing lets the next show call start from a
        // clean state.
        animation = null;
        mDialog = null;
    }

    /**
     * 设置确认的点击监听
     *
     * @param onDecideConfirmClickListener
     */
    public void setOnDecideConfirmClickListener(OnDecideConfirmClickListener onDecideConfirmClickListener) {
        this.onDecideConfirmClickListener = onDecideConfirmClickListener;
    }

    /**
     * OnDecideConfirmClickListener
     */
    public interface OnDecideConfirmClickListener {
        /**
         * 确认的点击回调
         */
        void decideConfirmClick();
    }

    /**
     * OnDecideDialogListener
     */
    public interface OnDecideDialogListener {
        /**
         * 取消
         */
        void onCancel();

        /**
         * 确定
         */
        void onConfirm();
    }


}
