/*
 * Contract for the image library screen: feedback and confirm dialogs, the RecyclerView of images,
 * and a text field showing the delete count, with dialog listeners set up through initDialog.
 */
package com.sysanix.panda.app.work.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

public interface ImageLibView {

    //吐司
    void showToast(String message);

    //加载对话框
    void showLoadingDialog(String message);

    //警告对话框
    void showWarningDialog(String message);

    //确定对话框
    void showDecideDialog(String message);

    //关闭对话框
    void dismissDialog();

    //返回上下文对象
    Context getContext();

    //初始化对话框监听
    void initDialog();

    //获取RecyclerView
    RecyclerView getRecyclerView();

    //设置删除计数值
    void setDeleteText(String text);
}
