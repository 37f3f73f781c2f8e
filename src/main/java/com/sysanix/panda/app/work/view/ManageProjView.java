package com.sysanix.panda.app.work.view;

import android.content.Context;

import com.sysanix.panda.widget.ListViewOnScrollView;

/**
 * 管理项目视图层接口
 */

public interface ManageProjView {

    //初始化视图
    void initView();

    //初始化监听者们
    void initListener();

    //显示吐司
    void showToast(String message);

    //设置清除项目TextView可见性
    void setClearProjVisiable(int visiable);

    //设置Activity值回传参数
    void setActivityResult(boolean b);

    //确定对话框
    void showDecideDialog(String message);

    //加载对话框
    void showLoadingDialog(String message);

    //关闭对话框
    void dismissDialog();

    //警告对话框
    void showWarningDialog(String message);

    //返回上下文对象
    Context getContext();

    //返回ListView
    ListViewOnScrollView getListView();
}
