/*
 * Contract for the start-group-chat screen: it exposes its Context and a ListViewOnScrollView,
 * plus dialog and toast hooks.
 */
package com.sysanix.panda.app.contact.view;

import android.content.Context;

import com.sysanix.panda.widget.ListViewOnScrollView;

/**
 * 发起群聊页面
 */
public interface LaunchGroupChatView {

    Context getContext();

    ListViewOnScrollView getListView();

    void showWarningDialog(String message);

    void showLoadingDialog(String message);

    void showToast(String message);

    void dismissDialog();
}
