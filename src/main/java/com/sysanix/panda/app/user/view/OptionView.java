/*
 * Screen calls for toasts, warning and loading dialogs, and a decide dialog with its confirm
 * listener.
 */
package com.sysanix.panda.app.user.view;

public interface OptionView {
    void showToast(String msg);
    void showWarningDialog(String msg);
    void showLoadingDialog(String msg);
    void showDecideDialog(String msg);
    void dismissDialog();
    void setDecideConfirmListener();
}
