/*
 * Loads one page of pending reports for a user in a project through ApiReport and passes the Data
 * JSON string or an error text to OnPendingListener, with Result 0 as the only success code. The
 * two project-switch methods add no logic and forward their arguments to the baseGetProjInfo and
 * baseUpdUserCurrentProjNo helpers inherited from BaseSwitchModel.
 */
package com.sysanix.panda.app.work.model.impl;

import com.alibaba.fastjson.JSONObject;
import com.sysanix.panda.api.HttpHandler;
import com.sysanix.panda.api.resources.ApiReport;
import com.sysanix.panda.app.work.model.PendingModel;
import com.sysanix.panda.base.BaseSwitchModel;
import com.sysanix.panda.bean.ProjectBean;
import com.sysanix.panda.common.ApiException;

public class PendingModelImpl extends BaseSwitchModel implements PendingModel {

    private ApiReport apiReport = new ApiReport();

    @Override
    public void getPendingReports(int userNo, int projNo, int pageNo, int pageSize, final OnPendingListener listener) {
        // pageNo and pageSize go to the server unchanged; no range check is made here.
        apiReport.getPendingReport(userNo, projNo, pageNo, pageSize, new HttpHandler() {
            @Override
            public void onSuccess(String response) {
                JSONObject responseObj = JSONObject.parseObject(response);
                int result = responseObj.getInteger("Result");
                if (result == 0) {
                    listener.onGetPendingReportSuccess(responseObj.getString("Data"));
                } else {
                    // Any non-zero Result becomes "result = N", a newline and
                    // ApiException.parseCode's text for that code.
                    listener.onGetPendingReportError("result = " + result + "\n" + ApiException.parseCode(result));
                }
            }

            @Override
            public void onFaild(Exception e) {
                listener.onGetPendingReportError(e.getMessage());
            }

            @Override
            public void onError(String response) {
                listener.onGetPendingReportError(response);
            }
        });
    }

    @Override
    public void getUserProjInfo(int userNo, int projNo, OnSwitchProjListener listener) {
        baseGetProjInfo(userNo, projNo, listener);
    }

    @Override
    public void updUserProj(int userNo, ProjectBean projectBean, OnSwitchProjListener listener) {
        baseUpdUserCurrentProjNo(userNo, projectBean, listener);
    }
}
