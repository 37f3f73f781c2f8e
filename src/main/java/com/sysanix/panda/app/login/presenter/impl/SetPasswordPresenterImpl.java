/*
 * Sets the password for an account looked up by mobile number, then sends the user back to login.
 * getUserInfoByMobile must run first: onGetUserInfoSuccess stores userBean only when Result is 0,
 * and checkPassword calls the model's update only once userBean is set. Validation runs in a fixed
 * order (empty password, empty confirmation, format, match) and stops at the first failure with a
 * warning. After a successful update it saves the account's mobile, clears the activity stack
 * through AppManager and asks the view to open login.
 */
package com.sysanix.panda.app.login.presenter.impl;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.sysanix.panda.R;
import com.sysanix.panda.app.login.model.SetPasswordModel;
import com.sysanix.panda.app.login.model.impl.SetPasswordModelImpl;
import com.sysanix.panda.app.login.presenter.SetPasswordPresenter;
import com.sysanix.panda.app.login.view.SetPasswordView;
import com.sysanix.panda.bean.UserBean;
import com.sysanix.panda.common.AppManager;
import com.sysanix.panda.new_model.ui.LoginActivity;
import com.sysanix.panda.utils.SPUtil;
import com.sysanix.panda.utils.StringUtil;
import com.sysanix.panda.utils.ToastUtil;
import com.sysanix.panda.utils.UIUtil;

public class SetPasswordPresenterImpl implements SetPasswordPresenter, SetPasswordModel.OnSetPasswordListener {

    private SetPasswordView mSetPasswordView;
    private SetPasswordModel mModel;
    /**
     * Null until a user lookup returns Result 0; its No identifies the account for the update and
     * its Mobile is saved afterwards.
     */
    private UserBean userBean;

    public SetPasswordPresenterImpl(SetPasswordView view) {
        this.mSetPasswordView = view;
        this.mModel = new SetPasswordModelImpl();
    }

    @Override
    public void checkPassword(String password, String affirmPassword) {
        if (StringUtil.isEmpty(password)) {
            mSetPasswordView.showWarningDialog(UIUtil.getString(R.string.set_password_pwd_empty));
        } else if (StringUtil.isEmpty(affirmPassword)) {
            mSetPasswordView.showWarningDialog(UIUtil.getString(R.string.set_password_pwd_sure_empty));
        } else if (!StringUtil.checkPassword(password)) {
            mSetPasswordView.showWarningDialog(UIUtil.getString(R.string.set_password_pwd_error));
        } else if (!StringUtil.isEquals(password, affirmPassword)) {
            mSetPasswordView.showWarningDialog(UIUtil.getString(R.string.set_password_pwd_no_equals));
        } else if (userBean != null) {
            mModel.updPassword(userBean.No, password, this);
        } else {
            mSetPasswordView.showWarningDialog(UIUtil.getString(R.string.set_password_get_userinfo_error));
        }
    }

    @Override
    public void getUserInfoByMobile(String mobile) {
        mModel.getUserInfo(mobile, this);
    }

    @Override
    public void startLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        UIUtil.getActivity(context).startActivity(intent);
    }

    @Override
    public void onGetUserInfoSuccess(String json) {
        JSONObject object = JSONObject.parseObject(json);
        int result = object.getInteger("Result");
        // A nonzero Result leaves userBean as it was and shows nothing, so a later checkPassword
        // reports the lookup failure.
        if (result == 0) {
            userBean = JSONObject.parseObject(object.getString("Data"), UserBean.class);
        }
    }

    @Override
    public void onGetUsreInfoError(String error) {
        mSetPasswordView.showWarningDialog(UIUtil.getString(R.string.set_password_get_userinfo_error) + "\n" + error);
    }

    @Override
    public void onUpdPasswordSuccess(String json) {
        JSONObject object = JSONObject.parseObject(json);
        int result = object.getInteger("Result");
        if (result == 0) {
            ToastUtil.show(UIUtil.getString(R.string.set_password_upd_success));
            // The mobile is saved under the account key before the activity stack is cleared and
            // login is opened.
            SPUtil.saveData(UIUtil.getContext(), SPUtil.account, userBean.Mobile);
            AppManager.getInstance().detachAllActivity();
            mSetPasswordView.startLogin();
        } else {
            mSetPasswordView.showWarningDialog(UIUtil.getString(R.string.set_password_upd_error));
        }
    }

    @Override
    public void onUpdPasswordError(String error) {
        mSetPasswordView.showWarningDialog(UIUtil.getString(R.string.set_password_upd_error) + "\n" + error);
    }
}
