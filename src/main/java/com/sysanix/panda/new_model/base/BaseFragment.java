/*
 * Fragment counterpart of the base activity for MVP views. It shows errors as toasts that include
 * the error code, and it keeps one loading dialog whose text is updated in place. It binds
 * ButterKnife against mRootView, unbinds in onDestroyView and forwards permission results to
 * PermissionHelper. Data of type T can be pushed to a subclass through notifyData.
 */
package com.sysanix.panda.new_model.base;

import android.support.annotation.NonNull;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sysanix.panda.R;
import com.sysanix.panda.new_model.dialog.AlertDialog;
import com.sysanix.panda.new_model.dialog.DialogManager;
import com.sysanix.panda.new_model.mvp.MvpFragment;
import com.sysanix.panda.permission.PermissionHelper;
import com.sysanix.panda.utils.ToastUtil;

/**
 * Fragment基类
 */
public abstract class BaseFragment<T> extends MvpFragment implements BaseView {

    private AlertDialog mLoadingDialog;                 // 加载框
    private Unbinder mUnBinder;                         // ButterKnife 辅助类

    @Override
    protected void butterKnifeBind() {
        // Binds against the fragment's root view rather than an activity window, so mRootView must
        // already be set when butterKnifeBind is called.
        mUnBinder = ButterKnife.bind(this, mRootView);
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
        // For example, code E01 with msg timeout shows "errorCode = E01, timeout".
        ToastUtil.show("errorCode = " + errorCode + ", " + msg);
    }

    /**
     * 显示Loading
     */
    protected void showLoading() {
        this.showLoading("加载中...");
    }

    /**
     * 显示Loading
     *
     * @param msg
     */
    @Override
    public void showLoading(String msg) {
        // A showing dialog only gets new text, so repeated calls leave exactly one dialog on
        // screen.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            ((TextView)mLoadingDialog.getView(R.id.tv_dialog_message)).setText(msg);
            return;
        }

        mLoadingDialog = DialogManager.getInstance().showLoading(mContext, msg);
    }

    /**
     * 关闭Loading
     */
    @Override
    public void closeLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        // Cleared even when the dialog was already gone, so the next showLoading creates a fresh
        // one.
        mLoadingDialog = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets PermissionHelper deliver the grant or denial to the listener that asked.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view destroyed before butterKnifeBind ran.
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
    }

    /**
     * 更新数据
     *
     * @param t 数据
     */
    public void notifyData(T t) {
        // 需要更新数据的Fragment重写该方法
    }

    @Override
    public void updateLoadingProgress(long current, long total, int speed, int progress) {

    }
}
