/*
 * Screen calls for toasts and dialogs, plus setters that push the vibrate, voice and
 * message-receipt switch states into the view; setClickable turns input on or off.
 */
package com.sysanix.panda.app.user.view;

public interface SettingView {
    void showToast(String msg);
    void showDecideDialog(String msg);
    void showWaningDialog(String msg);
    void showLoadingDialog(String msg);
    void dismissDialog();
    void setDecideConfirmListener();
    void setClickable(boolean isClickble);
    void isOpenVibrate(boolean isOpenVibrate);
    void isOpenVoice(boolean isOpenVoice);
    void isReceiveMsg(boolean isReceiveMsg);
}
