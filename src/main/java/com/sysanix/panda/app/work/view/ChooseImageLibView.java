package com.sysanix.panda.app.work.view;

import android.content.Context;
import android.widget.GridView;

/**
 * 选择图片库视图层接口
 */

public interface ChooseImageLibView {

    //显示吐司
    void showToast(String message);

    //加载对话框
    void showLoadingDialog(String message);

    //关闭对话框
    void dismissDialog();

    //警告对话框
    void showWarningDialog(String message);

    //设置已选择数量文字
    void setCountText(String count);

    //获取该界面允许的最大图片数量
    int getMaxCount();

    //返回GridView
    GridView getGridView();

    //返回Context
    Context getContext();
}
