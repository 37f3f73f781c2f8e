/*
 * Base activity that gives MVP views shared on-screen feedback. Errors appear as toasts. At most
 * one message or confirm dialog and one loading dialog are tracked at a time, each held in a field
 * and closed or reused before another is shown. Views are bound with ButterKnife when
 * butterKnifeBind runs and released in onDestroy. Permission results are forwarded to
 * PermissionHelper so the camera request in startQRCode gets its answer.
 */
package com.sysanix.panda.new_model.base;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaeger.library.StatusBarUtil;
import com.sysanix.panda.R;
import com.sysanix.panda.new_model.dialog.AlertDialog;
import com.sysanix.panda.new_model.dialog.DialogManager;
import com.sysanix.panda.new_model.dialog.listener.OnDialogClickListener;
import com.sysanix.panda.new_model.mvp.MvpActivity;
import com.sysanix.panda.permission.PermissionHelper;
import com.sysanix.panda.utils.ToastUtil;
import com.sysanix.panda.utils.UIUtil;

public abstract class BaseActivity extends MvpActivity implements BaseView {

    protected static final int REQUEST_SCAN_QR_CODE = 10000;

    /**
     * Current loading dialog, or null once closeLoading has run; showLoading reuses it while it is
     * still showing.
     */
    private AlertDialog mLoadingDialog;
    /**
     * Shared by message and confirm dialogs, so a confirm replaces an open message and the other
     * way round.
     */
    private AlertDialog mMsgDialog;
    private Unbinder mUnBinder;

    /**
     * Keeps the Unbinder returned by ButterKnife.bind so onDestroy can release the bound views.
     */
    @Override
    protected void butterKnifeBind() {
        mUnBinder = ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Tints the status bar with main_color before the superclass creates the activity; alpha 0
        // applies the color with no dark overlay.
        StatusBarUtil.setColor(this, UIUtil.getColor(R.color.main_color), 0);
        super.onCreate(savedInstanceState);
        // Both the support and the framework action bar are hidden, each only when its getter
        // returns one.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        if (getActionBar() != null) {
            getActionBar().hide();
        }
    }

    /**
     * 显示错误消息
     *
     * @param msg
     */
    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.show(msg);
    }

    /**
     * 显示错误消息
     *
     * @param errorCode
     * @param msg
     */
    @Override
    public void showErrorMsg(String errorCode, String msg) {
        // errorCode is ignored here, so users see only msg, unlike BaseFragment, which shows the
        // code too.
        ToastUtil.show(msg);
    }

    /**
     * 显示默认标题的消息对话框
     *
     * @param msg 消息内容
     */
    protected void showDialogMsg(String msg) {
        // Falls back to the default button title for a single-button message.
        this.showDialogMsg(msg, "确认");
    }

    /**
     * 显示指定标题的消息对话框
     *
     * @param msg           消息内容
     * @param positiveTitle 积极按钮标题
     */
    protected void showDialogMsg(String msg, String positiveTitle) {
        // 关闭之前的对话框
        closeDialogMsg();
        // The new dialog is stored so a later show call or closeDialogMsg can dismiss it.
        mMsgDialog = DialogManager.getInstance().showMessageDialog(mContext, msg, positiveTitle);
    }

    /**
     * 显示默认标题的确认对话框
     *
     * @param msg 消息内容
     */
    protected void showDialogConfirm(String msg, OnDialogClickListener onDialogClickListener) {
        this.showDialogConfirm(msg, "确认", "取消", onDialogClickListener);
    }

    /**
     * 显示指定标题的确认对话框
     *
     * @param msg           消息内容
     * @param positiveTitle 按钮标题
     */
    protected void showDialogConfirm(String msg, String positiveTitle, String negativeTitle,
                                     OnDialogClickListener onDialogClickListener) {
        // Closing first keeps a single tracked dialog, so two confirm calls in a row never stack.
        closeDialogMsg();
        mMsgDialog = DialogManager.getInstance().showConfirmDialog(mContext, msg, positiveTitle,
                negativeTitle, onDialogClickListener);
    }

    /**
     * 关闭对话框
     */
    protected void closeDialogMsg() {
        // Dismisses only a dialog still on screen, then drops the reference in every case,
        // including one the user already closed.
        if (mMsgDialog != null && mMsgDialog.isShowing()) {
            mMsgDialog.dismiss();
        }
        mMsgDialog = null;
    }

    /**
     * 显示Loading
     */
    protected void showLoading() {
        this.showLoading("加载中");
    }

    /**
     * 显示指定消息Loading
     *
     * @param msg
     */
    @Override
    public void showLoading(String msg) {
        // If a loading dialog is already up, only its text changes: showLoading("A") then
        // showLoading("B") leaves one dialog reading B.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            ((TextView)mLoadingDialog.getView(R.id.tv_dialog_message)).setText(msg);
            return;
        }

        // Otherwise a new dialog is created and kept so closeLoading can dismiss it.
        mLoadingDialog = DialogManager.getInstance().showLoading(mContext, msg);
    }

    /**
     * 关闭Loading
     */
    @Override
    public void closeLoading() {
        // Same rule as closeDialogMsg: dismiss if showing, then always clear the field.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
    }

    /**
     * 处理开启二维码
     */
    protected void startQRCode() {
        // 检查相机权限
        PermissionHelper.requestPermission(this, Manifest.permission.CAMERA, new PermissionHelper.OnRequestPermissionListener() {
            @Override
            public void onPermissionGranted() {
            }

            // On denial a tip dialog is shown using the inherited mContext.
            @Override
            public void onPermissionDenied() {
                PermissionHelper.showTipsDialog(mContext);
            }
        });
    }

    /**
     * 解析二维码
     *
     * @param content 二维码内容
     */
    protected void parseQRCode(String content) {

    }

    /**
     * 检测更新进度
     *
     * @param current  下载进度
     * @param total    文件大小
     * @param speed    下载速度
     * @param progress 百分比
     */
    @Override
    public void updateLoadingProgress(long current, long total, int speed, int progress) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // PermissionHelper gets the result only through this forwarding, which lets it notify the
        // listener passed to requestPermission, such as the one in startQRCode.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Bound views are released after the superclass has finished its own teardown.
        mUnBinder.unbind();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
