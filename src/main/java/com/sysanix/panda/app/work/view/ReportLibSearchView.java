/*
 * Search filter screen for the report library: a presenter writes the start time, end time and
 * status text, and reads back the filled ReportSearchBean.
 */
package com.sysanix.panda.app.work.view;

import android.content.Context;

import com.sysanix.panda.bean.ReportSearchBean;

public interface ReportLibSearchView {

    void setStartTime(String time);

    void setEndTime(String time);

    void setStatus(String status);

    void showToast(String message);

    ReportSearchBean getParam();

    Context getContext();
}
