/*
 * Contract for the project switch screen: feedback dialogs, the ListView of projects, and
 * callbacks the presenter fires after a successful project update.
 */
package com.sysanix.panda.app.work.view;

import android.content.Context;
import android.widget.ListView;

/**
 * 切换项目界面视图层接口
 */

public interface SwitchProjView {

    void showToast(String message);  //显示吐司

    void showLoadingDialog(String message);  //显示加载对话框

    void dismissDialog();  //关闭对话框

    void showWariningDialog(String message);  //显示警告对话框

    Context getContext();  //获取上下文对象（）

    ListView getListView();  //获取ListView

    void setUpdProjSuccess();  //更新项目成功

    void setResult();
}
