/*
 * Declares lookup of a user by mobile and a password update by user number, each reporting through
 * its own success/error pair on OnSetPasswordListener.
 */
package com.sysanix.panda.app.login.model;

public interface SetPasswordModel {
    void getUserInfo(String mobile,OnSetPasswordListener onSetPasswordListener);
    void updPassword(int userNo,String password,OnSetPasswordListener onSetPasswordListener);

    interface OnSetPasswordListener{
        void onGetUserInfoSuccess(String result);
        void onGetUsreInfoError(String msg);
        void onUpdPasswordSuccess(String pwd);
        void onUpdPasswordError(String msg);
    }
}
