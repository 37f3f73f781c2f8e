/*
 * Requests an SMS code for password recovery via ApiAuthCode, logs every outcome and forwards it
 * to the listener.
 */
package com.sysanix.panda.app.login.model.impl;

import com.sysanix.panda.R;
import com.sysanix.panda.api.HttpHandler;
import com.sysanix.panda.api.resources.ApiAuthCode;
import com.sysanix.panda.app.login.model.ForgetPasswordModel;
import com.sysanix.panda.utils.LogUtil;
import com.sysanix.panda.utils.UIUtil;

public class ForgetPasswordModelImpl implements ForgetPasswordModel {

    private ApiAuthCode apiAuthCode;

    public ForgetPasswordModelImpl() {
        this.apiAuthCode = new ApiAuthCode();
    }

    @Override
    public void sendSms(String mobile, final OnGetAuthCodeListener onGetAuthCodeListener) {
        apiAuthCode.getSmsAuthCode(mobile, new HttpHandler() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e(result);
                // The raw response is passed as the listener's mobile argument.
                onGetAuthCodeListener.onSuccess(result);
            }

            @Override
            public void onFaild(Exception e) {
                LogUtil.e(e.getMessage());
                // The exception text is only logged; the listener gets a fixed localized message.
                onGetAuthCodeListener.onError(UIUtil.getString(R.string.forget_pwd_send_error));
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(msg);
                // A server error gets a different fixed message from a failed request, so the user
                // can tell the two apart.
                onGetAuthCodeListener.onError(UIUtil.getString(R.string.forget_pwd_get_code_error));
            }
        });
    }
}
