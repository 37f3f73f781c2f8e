/*
 * Drives the phone-number registration screen: it validates the mobile number, asks the model to
 * send an SMS code, checks the code the user types, then asks whether the number is already
 * registered. The presenter is also the model's listener, so results come back through the success
 * and error callbacks, which either warn on the view or tell it to move on. State is shared across
 * calls: checkMobile stores mMobile and onSendSmsSuccess stores mAuthCode, while checkAuthCode and
 * doNext read them, so checkMobile must succeed first.
 */
package com.sysanix.panda.app.login.presenter.impl;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.sysanix.panda.R;
import com.sysanix.panda.app.login.activity.CompleteUserInfoActivity;
import com.sysanix.panda.app.login.model.RegisterModel;
import com.sysanix.panda.app.login.model.impl.RegisterModelImpl;
import com.sysanix.panda.app.login.presenter.RegisterPresenter;
import com.sysanix.panda.app.login.view.RegisterView;
import com.sysanix.panda.common.ApiException;
import com.sysanix.panda.utils.StringUtil;
import com.sysanix.panda.utils.UIUtil;
import com.sysanix.panda.widget.CountDownView;

public class RegisterPresenterImpl implements RegisterPresenter, RegisterModel.OnRegisgerListener {

    private RegisterView mRegisterView;
    private RegisterModel mRegisterModel;
    /**
     * Filled by checkMobile and onSendSmsSuccess respectively; both stay null until those run.
     */
    private String mMobile, mAuthCode;

    public RegisterPresenterImpl(RegisterView registerView) {
        this.mRegisterView = registerView;
        this.mRegisterModel = new RegisterModelImpl();
    }

    @Override
    public void checkMobile(String mobile, CountDownView countDownView) {
        if (StringUtil.isEmpty(mobile)) {
            mRegisterView.showWarningDialog(UIUtil.getString(R.string.register_please_input_mobile));
        } else if (!StringUtil.checkMobile(mobile)) {
            mRegisterView.showWarningDialog(UIUtil.getString(R.string.register_mobile_error));
        } else {
            // The view is told the code was sent in the same call that issues the request;
            // failures are reported later through onSendSmsError or a nonzero Result.
            countDownView.setPrepare(true);
            this.mMobile = mobile;
            mRegisterModel.sendSms(mobile, this);
            mRegisterView.sendAuthCode();
        }
    }

    @Override
    public void checkAuthCode(String authCode, Context context) {
        if (StringUtil.isEmpty(authCode)) {
            mRegisterView.showWarningDialog(UIUtil.getString(R.string.register_please_input_auth_code));
        } else if (!StringUtil.isEquals(authCode, mAuthCode)) {
            mRegisterView.showWarningDialog(UIUtil.getString(R.string.register_auth_code_error));
        } else {
            mRegisterModel.mobileIsExit(mMobile, this);
        }
    }

    @Override
    public void doNext(Context context) {
        Intent intent = new Intent(context, CompleteUserInfoActivity.class);
        intent.putExtra("data", mMobile);
        UIUtil.getActivity(context).startActivity(intent);
    }

    @Override
    public void onSendSmsSuccess(String response) {
        // Result 0 means success and Data carries the code; any other value is turned into a
        // message by ApiException.parseCode.
        JSONObject object = JSONObject.parseObject(response);
        int result = object.getInteger("Result");
        if (result == 0) {
            mAuthCode = object.getString("Data");
        } else {
            mRegisterView.showWarningDialog(ApiException.parseCode(result));
        }
    }

    @Override
    public void onSendSmsError(String error) {
        mRegisterView.showWarningDialog(UIUtil.getString(R.string.register_get_auth_code_error) + "\n" + error);
    }

    @Override
    public void onCheckMobileExitSuccess(String response) {
        JSONObject object = JSONObject.parseObject(response);
        int result = object.getInteger("Result");
        if (result == 0) {
            boolean data = object.getBoolean("Data");
            // Data true means the number already has an account, so registration stops here; false
            // lets the view advance through doNext.
            if (data) {
                mRegisterView.showWarningDialog(UIUtil.getString(R.string.register_mobile_is_registered));
            } else {
                mRegisterView.doNext();
            }
        } else {
            mRegisterView.showWarningDialog(ApiException.parseCode(result));
        }
    }

    @Override
    public void onCheckMobileExitError(String error) {
        // Unlike onSendSmsError, the error text is not appended to the message.
        mRegisterView.showWarningDialog(UIUtil.getString(R.string.register_check_mobile_error));
    }
}
