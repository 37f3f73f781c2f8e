/*
 * Screen calls for loading, toast and warning feedback, and for moving to login.
 */
package com.sysanix.panda.app.user.view;

public interface RePasswordView {
    void showLoadingDialog(String msg);
    void showToast(String msg);
    void showWarningDialog(String msg);
    void dismissDialog();
    void startLogin();
}
