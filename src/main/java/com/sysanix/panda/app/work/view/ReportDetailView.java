/*
 * Contract for the report detail screen: feedback dialogs, the incoming ReportBean and its
 * ReportDetail, and a RecyclerView for the contents, plus switches for the send, share and export
 * options.
 */
package com.sysanix.panda.app.work.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.sysanix.panda.bean.ReportBean;
import com.sysanix.panda.type.ReportDetail;

/**
 * 报表明细视图层接口
 */

public interface ReportDetailView {

    void showToast(String message);  //显示吐司

    void showLoadingDialog(String message);  //显示加载对话框

    void showWarningDialog(String message);  //显示警告对话框

    void showDecideDialog(String message);  //显示决定对话框

    void dismissDialog();  //关闭对话框

    Context getContext();  //获取上下文对象（）

    void initDialogListener();  //初始化对话框监听事件

    ReportBean getReport();  //获取上级传递下来的报表

    RecyclerView getRecyclerView();  //获取RecyclerView控件

    boolean isFromReportLib();//是否是从报表库进入报表明细的 controller 一开始就设置 根据这个来判断可不可以编辑

    void setTitleSendVisiable(int isReserve);//根据保存状态设置发送选项可不可以点击，初始化的时候调用一次

    /**
     * Returns a ReportDetail, separate from the ReportBean that getReport returns.
     */
    ReportDetail getReportDetail();

    /**
     * Share and export visibility are set independently of the send option.
     */
    void setShareVisible(int visible);

    void setExportVisible(int visible);

}
