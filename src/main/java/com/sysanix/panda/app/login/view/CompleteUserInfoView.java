/*
 * Callbacks the user-info screen's presenter uses to warn, toast or open login.
 */
package com.sysanix.panda.app.login.view;

public interface CompleteUserInfoView {

    void showWarningDialog(String msg);

    void showToast(String msg);

    void startLogin();
}
