/*
 * Declares SMS-code sending and a mobile check for registration; each reports through its own
 * success/error pair on the one OnRegisgerListener.
 */
package com.sysanix.panda.app.login.model;

public interface RegisterModel {
    void sendSms(String mobile, OnRegisgerListener onRegisgerListener);
    void mobileIsExit(String mobile, OnRegisgerListener onRegisgerListener);

    interface OnRegisgerListener {
        void onSendSmsError(String msg);
        void onSendSmsSuccess(String checkCode);
        void onCheckMobileExitSuccess(String result);
        void onCheckMobileExitError(String msg);
    }
}
