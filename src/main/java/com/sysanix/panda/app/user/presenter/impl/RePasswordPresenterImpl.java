/*
 * Validates a password-change form and submits the new password through the model, with this
 * presenter as the model's listener. checkPassword runs its checks in a fixed order and stops at
 * the first failure with a warning dialog. onRePasswordSuccess reads the integer "Result" from the
 * JSON reply and treats 0 as success. On success it blanks the saved password and asks the view to
 * start login. startLogin logs out of the Hyphenate chat client and then opens LoginActivity,
 * whether or not that logout succeeded.
 */
package com.sysanix.panda.app.user.presenter.impl;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.sysanix.panda.R;
import com.sysanix.panda.api.ApiBase;
import com.sysanix.panda.app.user.model.RePasswordModel;
import com.sysanix.panda.app.user.model.impl.RepasswordModelImpl;
import com.sysanix.panda.app.user.presenter.RePasswordPresenter;
import com.sysanix.panda.app.user.view.RePasswordView;
import com.sysanix.panda.common.AppManager;
import com.sysanix.panda.common.CommonData;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.new_model.ui.LoginActivity;
import com.sysanix.panda.type.UpdInfoType;
import com.sysanix.panda.utils.SPUtil;
import com.sysanix.panda.utils.StringUtil;
import com.sysanix.panda.utils.UIUtil;

public class RePasswordPresenterImpl implements RePasswordPresenter, RePasswordModel.OnRepasswordListener {

    private RePasswordView mRePasswordView;
    /**
     * Built in the constructor; each update request passes this presenter as the callback, so
     * results arrive in onRePasswordSuccess or onRePasswordError.
     */
    private RePasswordModel mRePasswordModel;

    public RePasswordPresenterImpl(RePasswordView mRePasswordView) {
        this.mRePasswordView = mRePasswordView;
        mRePasswordModel = new RepasswordModelImpl();
    }

    /**
     * Checks run in this order: the three fields must be non-empty, the new password must pass
     * StringUtil.checkPassword, the old password must match, the new password must differ from the
     * old, and the confirmation must equal the new password; the first failing check shows its
     * warning and returns.
     */
    @Override
    public void checkPassword(String oldPassword, String newPassword, String surePassword) {
        if (StringUtil.isEmpty(oldPassword)) {
            mRePasswordView.showWarningDialog(UIUtil.getString(R.string.pwd_please_input_old));
            return;
        }
        if (StringUtil.isEmpty(newPassword)) {
            mRePasswordView.showWarningDialog(UIUtil.getString(R.string.pwd_please_input_new));
            return;
        }
        if (StringUtil.isEmpty(surePassword)) {
            mRePasswordView.showWarningDialog(UIUtil.getString(R.string.pwd_please_input_sure));
            return;
        }
        if (!StringUtil.checkPassword(newPassword)) {
            mRePasswordView.showWarningDialog(UIUtil.getString(R.string.pwd_new_error));
            return;
        }
        // The typed old password is hashed with ApiBase.stringByMD5 before comparison, so this
        // passes only when the stored user bean Password holds that digest rather than the plain
        // text.
        if (!StringUtil.isEquals(ApiBase.stringByMD5(oldPassword), LocalManager.getInstance().getUserBean().Password)) {
            mRePasswordView.showWarningDialog(UIUtil.getString(R.string.pwd_old_error));
            return;
        }
        // Compares plain texts, so old "abc123" and new "abc123" are rejected even after the new
        // one passed the format check.
        if (StringUtil.isEquals(oldPassword, newPassword)) {
            mRePasswordView.showWarningDialog(UIUtil.getString(R.string.pwd_please_equils));
            return;
        }
        if (!StringUtil.isEquals(newPassword, surePassword)) {
            mRePasswordView.showWarningDialog(UIUtil.getString(R.string.pwd_please_sure_again));
            return;
        }
        // The loading dialog goes up before the request; only the Result == 0 branch of
        // onRePasswordSuccess calls dismissDialog.
        mRePasswordView.showLoadingDialog(UIUtil.getString(R.string.userinfo_upding));
        // Passes the plain new password and the password update type; the outcome comes back
        // through this presenter's listener methods.
        mRePasswordModel.updPassword(newPassword, UpdInfoType.TYPE_USER_PASSWORD, this);
    }

    @Override
    public void startLogin(final Context context) {
        // Both callbacks release CommonData and open LoginActivity, so the user reaches the login
        // screen even when chat logout fails.
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                CommonData.release();
                Intent intent = new Intent(context, LoginActivity.class);
                UIUtil.getActivity(context).startActivity(intent);
                AppManager.getInstance().detachAllActivity();
            }

            @Override
            public void onError(int code, String message) {
                // The toast is posted to the UI thread because the view must be updated from
                // there.
                UIUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        mRePasswordView.showToast(UIUtil.getString(R.string.logout_easemob_error));
                    }
                });
                CommonData.release();
                Intent intent = new Intent(context, LoginActivity.class);
                UIUtil.getActivity(context).startActivity(intent);
                AppManager.getInstance().detachAllActivity();
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    @Override
    public void onRePasswordSuccess(String result) {
        JSONObject jsonObject = JSONObject.parseObject(result);
        // getInteger returns an Integer; if "Result" is missing, unboxing it into an int throws a
        // NullPointerException.
        int Result = jsonObject.getInteger("Result");
        if (Result == 0) {
            mRePasswordView.dismissDialog();
            // Overwrites the stored password with an empty string, so the old value is not reused
            // for the next sign-in.
            SPUtil.saveData(UIUtil.getContext(), SPUtil.password, "");
            mRePasswordView.showToast(UIUtil.getString(R.string.pwd_upd_success));
            mRePasswordView.startLogin();
        } else {
            mRePasswordView.showWarningDialog(UIUtil.getString(R.string.pwd_upd_error));
        }
    }

    @Override
    public void onRePasswordError(String error) {
        // The model's error text is added on a new line after the generic failure message.
        mRePasswordView.showWarningDialog(UIUtil.getString(R.string.pwd_upd_error) + "\n" + error);
    }

}
