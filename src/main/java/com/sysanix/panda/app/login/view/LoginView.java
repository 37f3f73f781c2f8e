/*
 * Login-screen callbacks for loading and warning dialogs, toasts and opening the main screen.
 */
package com.sysanix.panda.app.login.view;

public interface LoginView {

    void showLoadingDialog(String msg);

    void dismissDialog();

    void startMain();

    void toast(String msg);

    void showWarningDialog(String message);
}
