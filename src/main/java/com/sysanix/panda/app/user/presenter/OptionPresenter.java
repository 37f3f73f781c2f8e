/*
 * Contract for checking and sending user feedback text.
 */
package com.sysanix.panda.app.user.presenter;

/**
 * 意见表单Presenter
 */
public interface OptionPresenter {

    void sendOption();

    void checkOptionContent(String content);
}
