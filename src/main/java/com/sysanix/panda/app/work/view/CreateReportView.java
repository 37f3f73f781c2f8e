/*
 * Defines what a presenter can call on the new-report screen: feedback dialogs, reading the
 * subject and content the user typed, filling the subject, problem and staff text fields, and
 * reaching the incoming ReportBean and the thumbnail grid.
 */
package com.sysanix.panda.app.work.view;

import android.content.Context;

import com.sysanix.panda.bean.ReportBean;
import com.sysanix.panda.widget.ThumbnailImageLayout;

/**
 * 新建报表视图层接口
 */

public interface CreateReportView {

    void showToast(String message);  //显示吐司

    void showLoadingDialog(String message);  //显示加载对话框

    void showWarningDialog(String message);  //显示警告对话框

    void showDecideDialog(String message);  //显示决定对话框

    void dismissDialog();  //关闭对话框

    Context getContext();  //获取上下文对象（）

    void initDialogListener();  //初始化对话框监听事件

    ReportBean getReport();  //获取上级传递下来的报表

    ThumbnailImageLayout getThumbnailLayout();  //获取缩略图控件（Grid布局）

    String getSubject();  //获取报表主题

    String getContent();  //获取报表内容

    void setReportSubject(String subject);  //设置报表主题

    void setReportProblem(String problem);  //设置报表问题

    void setSupervisorText(String supervisorText);  //设置表报负责人（质量人员）

    void setRectifierText(String rectifierText);  //设置表报整改人（整改人员）

    /**
     * Unlike ReportDetailView's send toggle, this one takes no argument.
     */
    void setSendVisiable();
}
