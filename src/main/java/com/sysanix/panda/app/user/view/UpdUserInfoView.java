/*
 * Screen calls for an edit form: dialogs and toasts, a decide listener, getters for a project
 * number and group id, and setOnSuccessResult reporting the changed UpdInfoType.
 */
package com.sysanix.panda.app.user.view;

import com.sysanix.panda.type.UpdInfoType;

public interface UpdUserInfoView {
    void showToast(String msg);
    void showWarningDialog(String msg);
    void showLoadingDialog(String msg);
    void dismissDialog();
    void showDecideDialog(String msg);
    void setOnDecideDialogListener();
    void initView();
    int getProjNo();
    String getGroupId();
    void setOnSuccessResult(UpdInfoType type);
}
