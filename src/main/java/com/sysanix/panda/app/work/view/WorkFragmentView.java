/*
 * Contract for the work tab fragment: a presenter shows dialogs, toggles the empty-state and
 * show-all views, sets the count text and title, fills the FlowLayout, and launches activities for
 * result and popup windows through the view.
 */
package com.sysanix.panda.app.work.view;

import android.content.Context;
import android.content.Intent;

import com.sysanix.panda.widget.CustomPopupWindow;
import com.sysanix.panda.widget.FlowLayout;

/**
 * 工作界面视图层接口
 */

public interface WorkFragmentView {

    void showToast(String message);  //显示吐司

    void showLoadingDialog(String message);  //显示加载对话框

    void dismissDialog();  //关闭对话框

    void showWarningDialog(String message);  //显示警告对话框

    void initDialogListener();  //初始化对话框监听事件

    void showDecideDialog(String message);  //显示决定对话框

    /**
     * Named differently from getContext in the other view interfaces because the implementer is a
     * fragment.
     */
    Context getFragmentContext();  //获取上下文对象（）

    void showNoneView(int visiable);  //这是一个空的 表示没有添加项目的

    void showWorkMore(int visiable);//显示或隐藏全部

    void setWorkMoreText(int count);//设置全部的文字

    void setTitle(String title);//设置标题

    FlowLayout getFlowLayout();//获取FlowLayout流式布局

    void customStartActivityForResult(Intent intent, int requestCode);//startActivityForResult

    void showPopupWindow(CustomPopupWindow popupWindow);//显示弹出窗口

}
