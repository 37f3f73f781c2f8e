package com.sysanix.panda.app.work.view;

import android.content.Context;

import com.sysanix.panda.widget.ListViewOnScrollView;

/**
 * Describe 创建项目界面层接口
 */
public interface CreateProjView {

    //吐司
    void showToast(String message);

    //加载对话框
    void showLoadingDialog(String message);

    //关闭对话框
    void dismissDialog();

    //警告对话框
    void showWraningDialog(String message);

    //创建项目成功加载结果值
    void setCreateProjSuccessResult();

    //返回上下文对象
    Context getContext();

    //设置地点显示
    void setAddressText(String address);

    //获取listview
    ListViewOnScrollView getListView();
}
