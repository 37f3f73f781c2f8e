/*
 * Presenter contract for a report's detail screen: member info and the report's flow, adapter
 * setup, checks on response data, opening and sharing the report, a click handler and activity
 * results.
 */
package com.sysanix.panda.app.work.presenter;

import android.content.Intent;

public interface ReportDetailPresenter {

    void onDeciceClick();
    // 获取成员信息
    void getMemberInfos();
    // 获取流程
    void getReportFlow();
    // 初始化适配器
    void initAdapter();
    // 检测响应数据参数
    void checkResponseParams();
    // 打开整改按钮
    void openReport();
    // 分享整改按钮
    void shareReport();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
