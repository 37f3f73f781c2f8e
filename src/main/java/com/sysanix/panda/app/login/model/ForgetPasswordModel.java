/*
 * Declares sending an SMS code to a mobile number, reporting failure text or success.
 */
package com.sysanix.panda.app.login.model;

public interface ForgetPasswordModel {

    void sendSms(String mobile, OnGetAuthCodeListener onGetAuthCodeListener);

    interface OnGetAuthCodeListener {
        void onError(String msg);
        void onSuccess(String mobile);
    }

}
