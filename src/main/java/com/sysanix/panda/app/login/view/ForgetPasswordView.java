/*
 * Callbacks a forgot-password presenter uses to warn, confirm a sent code and advance.
 */
package com.sysanix.panda.app.login.view;

public interface ForgetPasswordView {

    void showWarningDialog(String msg);

    void sendAuthCode();

    void doNext();

}
