/*
 * Lists the reports that are not yet finished for a user in a project, one page at a time, and
 * through BaseSwitchModel looks up or switches the user's current project. The page query and the
 * two project methods are independent. The project methods only forward their arguments to the
 * inherited base methods and add no logic of their own.
 */
package com.sysanix.panda.app.work.model.impl;

import com.alibaba.fastjson.JSONObject;
import com.sysanix.panda.api.HttpHandler;
import com.sysanix.panda.api.resources.ApiReport;
import com.sysanix.panda.app.work.model.DealingModel;
import com.sysanix.panda.base.BaseSwitchModel;
import com.sysanix.panda.bean.ProjectBean;
import com.sysanix.panda.common.ApiException;

/**
 * 【未完成】fragment对应的Model层实现类
 *
 */
public class DealingModelImpl extends BaseSwitchModel implements DealingModel {

    private ApiReport apiReport = new ApiReport();

    @Override
    public void getDealingReports(int userNo, int projNo, int pageNo, int pageSize, final OnGetDealingReportListener listener) {
        // pageNo and pageSize go to the server unchanged; no range check happens here.
        apiReport.getDealingReport(userNo, projNo, pageNo, pageSize, new HttpHandler() {
            @Override
            public void onSuccess(String content) {
                JSONObject respont = JSONObject.parseObject(content);
                int result = respont.getInteger("Result");
                if (result == 0) {
                    // 成功
                    listener.onGetDealingReportSuccess(respont.getString("Data"));
                } else {
                    // 失败
                    listener.ongetDealingReportError("result = " + result + "\n" + ApiException.parseCode(result));
                }
            }

            @Override
            public void onFaild(Exception e) {
                listener.ongetDealingReportError(e.getMessage());
            }

            @Override
            public void onError(String e) {
                listener.ongetDealingReportError(e);
            }
        });
    }

    @Override
    public void getUserProjInfo(int userNo, int projNo, final OnSwitchProjListener listener) {
        baseGetProjInfo(userNo, projNo, listener);
    }

    @Override
    public void updUserProj(int userNo, ProjectBean project, final OnSwitchProjListener listener) {
        baseUpdUserCurrentProjNo(userNo, project, listener);
    }

}
