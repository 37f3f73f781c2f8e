/*
 * Declares what a group information screen provides: the group object, its context and list, view
 * and listener setup, an owner flag setter, toasts, decision, warning and loading dialogs,
 * dismissal, and setResultDestoryPage.
 */
package com.sysanix.panda.app.message.view;

import android.content.Context;

import com.hyphenate.chat.EMGroup;
import com.sysanix.panda.widget.ListViewOnScrollView;

public interface GroupInfoView {

    Context getContext();

    void initDecideListener();

    EMGroup getGroup();

    ListViewOnScrollView getListView();

    void initView();

    void isGroupOwner(boolean b);

    void showDecideDialog(String correctTip);

    void showToast(String content);

    void showWarningDialog(String groupExitError);

    void showLoadingDialog(String exitLoading);

    void setResultDestoryPage();

    void dismissDialog();

}
