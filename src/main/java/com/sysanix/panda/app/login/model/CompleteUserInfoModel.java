/*
 * Declares account registration submission, with the outcome reported to the listener as an error
 * message or a success string.
 */
package com.sysanix.panda.app.login.model;

public interface CompleteUserInfoModel {
    void submitUserInfo(String mobile,String checkCode,String Password,String name,String sex,OnCompleteUserInfoListener onRegisgerListener);

    interface OnCompleteUserInfoListener {
        void onCompleteError(String msg);
        void onCompleteSuccess(String uName);

    }
}
