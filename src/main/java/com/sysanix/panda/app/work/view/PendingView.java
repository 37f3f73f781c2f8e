package com.sysanix.panda.app.work.view;

import android.content.Context;

import com.sysanix.panda.widget.ptr.PTRListView;

/**
 * 待办事项视图层接口
 */

public interface PendingView {

    //显示吐司
    void showToast(String message);

    //显示加载对话框
    void showLoadingDialog(String message);

    //显示回调对话框
    void showDecideDialog(String message);

    //关闭对话框
    void dismissDialog();

    //警告对话框
    void showWarningDialog(String message);

    //设置对话框监听
    void initDialog();

    //返回上下文对象
    Context getContext();

    //返回PTRListView
    PTRListView getListView();

    //获取当前项目号
    int getProjNo();
}
