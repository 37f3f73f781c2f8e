/*
 * Supports registration. sendSms asks ApiAuthCode for an SMS code, and mobileIsExit checks a
 * mobile number through ApiUser.checkMobileExit. Both forward responses unparsed to the one
 * OnRegisgerListener, each on its own success/error pair.
 */
package com.sysanix.panda.app.login.model.impl;

import com.sysanix.panda.api.HttpHandler;
import com.sysanix.panda.api.resources.ApiAuthCode;
import com.sysanix.panda.api.resources.ApiUser;
import com.sysanix.panda.app.login.model.RegisterModel;
import com.sysanix.panda.utils.LogUtil;

public class RegisterModelImpl implements RegisterModel {

    private ApiAuthCode apiAuthCode;
    private ApiUser apiUser;

    public RegisterModelImpl() {
        this.apiAuthCode = new ApiAuthCode();
        this.apiUser = new ApiUser();
    }

    @Override
    public void sendSms(String mobile, final OnRegisgerListener onRegisgerListener) {
        apiAuthCode.getSmsAuthCode(mobile, new HttpHandler() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e(result);
                // The raw response is logged and then forwarded as the checkCode argument,
                // unparsed.
                onRegisgerListener.onSendSmsSuccess(result);
            }

            @Override
            public void onFaild(Exception e) {
                LogUtil.e(e.getMessage());
                // Unlike ForgetPasswordModelImpl, the raw exception or server text reaches the
                // listener, not a fixed message.
                onRegisgerListener.onSendSmsError(e.getMessage());
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(msg);
                onRegisgerListener.onSendSmsError(msg);
            }
        });
    }

    @Override
    public void mobileIsExit(String mobile, final OnRegisgerListener onRegisgerListener) {
        apiUser.checkMobileExit(mobile, new HttpHandler() {
            @Override
            public void onSuccess(String result) {
                // The result is not interpreted here; the listener must read the response itself
                // to learn the answer.
                onRegisgerListener.onCheckMobileExitSuccess(result);
            }

            @Override
            public void onFaild(Exception e) {
                onRegisgerListener.onCheckMobileExitError(e.getMessage());
            }

            @Override
            public void onError(String msg) {
                onRegisgerListener.onCheckMobileExitError(msg);
            }
        });
    }
}
