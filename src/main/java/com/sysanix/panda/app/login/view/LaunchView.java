/*
 * Launch-screen callbacks: open login in a given mode or main, show or dismiss messages.
 */
package com.sysanix.panda.app.login.view;

public interface LaunchView {

    void startLogin(int mode);

    void startMain();

    void showWarningDialog(String msg);

    void showToast(String msg);

    void dismissWraningDialog();
}
