/*
 * Message list presenter contract: view setup, menu closing, opening chats by position,
 * conversation loading and notices.
 */
package com.sysanix.panda.app.message.presenter;

import android.content.Context;

public interface MessageFragmentPresenter {
    void initView();
    void closeMenu();
    void toChat(int position);
    void onFragmentDestory();
    void startNotice(Context context);

    void loadAllConversation();
}
