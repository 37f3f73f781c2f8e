/*
 * Callbacks RegisterPresenterImpl drives: warnings, sent-code confirmation and advancing to the
 * next step.
 */
package com.sysanix.panda.app.login.view;

public interface RegisterView {

    void showWarningDialog(String msg);

    void sendAuthCode();

    void doNext();

}
