/*
 * Declares a filtered, paged report search for a user in a project, answered with a JSON array
 * string or an error text.
 */
package com.sysanix.panda.app.work.model;

import com.sysanix.panda.bean.ReportSearchBean;

public interface ReportLibModel {

    /**
     * Despite its name, this method takes a ReportSearchBean that carries the search criteria.
     */
    void getDealingReports( int userNo,int projNo, ReportSearchBean searchBean, int rmin, int curCount,OnGetReportListener listener);
    // 定义监听接口
    interface OnGetReportListener {
        void onGetReportSuccess(String jsonArray);

        void onGetReportError(String error);
    }
}
