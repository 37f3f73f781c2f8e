/*
 * Fetches one page of reports for the report library, filtered by the state and send-time range
 * held in a ReportSearchBean, and reports the Data JSON string or an error text to
 * OnGetReportListener. Result 0 is the only success code; other codes become "result = N", a
 * newline and ApiException.parseCode's text.
 */
package com.sysanix.panda.app.work.model.impl;

import com.alibaba.fastjson.JSONObject;
import com.sysanix.panda.api.HttpHandler;
import com.sysanix.panda.api.resources.ApiReport;
import com.sysanix.panda.app.work.model.ReportLibModel;
import com.sysanix.panda.bean.ReportSearchBean;
import com.sysanix.panda.common.ApiException;

public class ReportLibModelImpl implements ReportLibModel {

    private ApiReport apiReport = new ApiReport();

    @Override
    public void getDealingReports(int userNo, int projNo, ReportSearchBean searchBean,
                                  int pageNo, int pageSize, final OnGetReportListener listener) {
        // searchBean must not be null; its state and its begin and end send times are read at call
        // time and sent along with the unchanged page values.
        apiReport.getLibReport(userNo, projNo, searchBean.getState(), searchBean.getBeginSendTime(),
                searchBean.getEndSendTime(), pageNo, pageSize, new HttpHandler() {

                    @Override
                    public void onSuccess(String response) {
                        JSONObject responseObj = JSONObject.parseObject(response);
                        int result = responseObj.getInteger("Result");
                        if (result == 0) {
                            listener.onGetReportSuccess(responseObj.getString("Data"));
                        } else {
                            listener.onGetReportError("result = " + result + "\n" + ApiException.parseCode(result));
                        }
                    }

                    @Override
                    public void onFaild(Exception e) {
                        listener.onGetReportError(e.getMessage());
                    }

                    @Override
                    public void onError(String response) {
                        listener.onGetReportError(response);
                    }
                });
    }
}
