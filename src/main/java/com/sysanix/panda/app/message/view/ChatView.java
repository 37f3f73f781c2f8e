/*
 * Declares what a chat screen provides to its caller: the conversation's name, id, chat type and
 * project name, its context, recorder button, message list and refresh layout, plus toasts, a
 * decision dialog, input clearing and visibility changes.
 */
package com.sysanix.panda.app.message.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

import com.sysanix.panda.widget.CustomRecyclerView;
import com.sysanix.panda.widget.audio.AudioButton;

public interface
ChatView {

    String getConversationName();

    int getChatType();

    String getProjectName();

    void isSingleChat(boolean b);

    Context getContext();

    AudioButton getRecorderView();

    CustomRecyclerView getRecyclerView();

    SwipeRefreshLayout getSwipeRefreshLayout();

    void showDecideDialog(String message);

    void clearEditText();

    void setViewVisiable(int visiable);

    String getEMConversationId();

    void showToast(String message);
}
