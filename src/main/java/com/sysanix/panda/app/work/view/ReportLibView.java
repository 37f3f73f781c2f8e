package com.sysanix.panda.app.work.view;

/**
 * 报表库视图层接口
 */

public interface ReportLibView extends PendingView {
}
