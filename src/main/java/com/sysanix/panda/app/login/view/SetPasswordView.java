/*
 * Callbacks for the set-password screen: warnings, toasts and returning to login.
 */
package com.sysanix.panda.app.login.view;

public interface SetPasswordView {

    void showWarningDialog(String msg);

    void showToast(String msg);

    void startLogin();
}
