/*
 * Contract for the drafts screen: feedback dialogs, a Context, and the pull-to-refresh list the
 * presenter fills.
 */
package com.sysanix.panda.app.work.view;

import android.content.Context;

import com.sysanix.panda.widget.ptr.PTRListView;

public interface DraftsView {

    //显示吐司
    void showToast(String message);

    //加载对话框
    void showLoadingDialog(String message);

    //警告对话框
    void showWarningDialog(String message);

    //关闭对话框
    void dismissDialog();

    //获取上下文对象
    Context getContext();

    //获取ListView
    PTRListView getListView();
}
