/*
 * Fetches one page of finished reports for a user in a project and passes the raw Data JSON text,
 * or an error message, to the caller's listener. Project lookup and current-project switching are
 * handed to the inherited BaseSwitchModel methods. Every call is asynchronous, so results arrive
 * later through the HttpHandler callbacks and never as a return value.
 */
package com.sysanix.panda.app.work.model.impl;

import com.alibaba.fastjson.JSONObject;
import com.sysanix.panda.api.HttpHandler;
import com.sysanix.panda.api.resources.ApiReport;
import com.sysanix.panda.app.work.model.AlreadyFinishModel;
import com.sysanix.panda.base.BaseSwitchModel;
import com.sysanix.panda.bean.ProjectBean;
import com.sysanix.panda.common.ApiException;

/**
 * 【已完成】fragment对应的Model层实现类
 *
 */
public class AlreadyFinishModelImpl extends BaseSwitchModel implements AlreadyFinishModel {

    /**
     * One request helper per instance, reused for every page fetch.
     */
    private ApiReport apiReport = new ApiReport();

    @Override
    public void getAlreadyFinishReports(int userNo, int projNo, int pageNo, int pageSize,
                                        final OnGetAreadyFinishReportListener listener) {
        apiReport.getAlreadyFinishReport(userNo, projNo, pageNo, pageSize, new HttpHandler() {
            @Override
            public void onSuccess(String content) {
                // Only a zero Result counts as success. Any other code becomes an error text such
                // as "result = 5", a newline and whatever ApiException.parseCode(5) returns, so
                // the listener receives a single string for every kind of failure.
                JSONObject respont = JSONObject.parseObject(content);
                int result = respont.getInteger("Result");
                if (result == 0) {
                    // 成功
                    listener.onGetAlreadyFinishReportSuccess(respont.getString("Data"));
                } else {
                    // 失败
                    listener.onGetAlreadyFinishReportError("result = " + result + "\n" + ApiException.parseCode(result));
                }
            }

            @Override
            public void onFaild(Exception e) {
                listener.onGetAlreadyFinishReportError(e.getMessage());
            }

            @Override
            public void onError(String e) {
                listener.onGetAlreadyFinishReportError(e);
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
