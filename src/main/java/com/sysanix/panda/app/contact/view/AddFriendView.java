/*
 * Contract for the add-friend screen: setters for name, state text and colour, mobile and the
 * submit button, plus dialog, toast and confirm-listener hooks for a caller to drive.
 */
package com.sysanix.panda.app.contact.view;

/**
 * 添加好友页面
 */
public interface AddFriendView {

    void setNameText(String name);

    void setStateText(String state);

    void setStateColor(int color);

    void setMobileText(String mobile);

    void setSubmitText(String invite);

    void setSubmitClickable(boolean enable);

    void setSubmitBgRes(int resId);

    void showWarningDialog(String message);

    void showLoadingDialog(String message);

    void showDecideDialog(String message);

    void setDecideConfirmListener();

    void dismissDialog();

    void showToast(String message);
}
