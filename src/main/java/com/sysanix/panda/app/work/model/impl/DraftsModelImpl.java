/*
 * Fetches one page of a user's draft reports in a project and reports either the Data JSON text or
 * an error message to an OnDraftsListener. Only Result 0 counts as success; any other code is
 * formatted as "result = " plus the code, a newline and the text from ApiException.parseCode.
 */
package com.sysanix.panda.app.work.model.impl;

import com.alibaba.fastjson.JSONObject;
import com.sysanix.panda.api.HttpHandler;
import com.sysanix.panda.api.resources.ApiReport;
import com.sysanix.panda.app.work.model.DraftsModel;
import com.sysanix.panda.common.ApiException;

/**
 * 【草稿箱】activity对应的Model层实现类
 *
 */
public class DraftsModelImpl implements DraftsModel {

    private ApiReport apiReport = new ApiReport();

    @Override
    public void getAllDrafts(int userNo, int projNo, int pageNo, int pageSize, final OnDraftsListener listener) {
        apiReport.getDraftsReport(userNo, projNo, pageNo, pageSize, new HttpHandler() {
            @Override
            public void onSuccess(String content) {
                JSONObject respont = JSONObject.parseObject(content);
                int result = respont.getInteger("Result");
                if (result == 0) {
                    // 成功
                    listener.onGetAllDraftsSuccess(respont.getString("Data"));
                } else {
                    // 失败
                    listener.onGetAllDraftsError("result = " + result + "\n" + ApiException.parseCode(result));
                }
            }

            @Override
            public void onFaild(Exception e) {
                // All three failure routes end at onGetAllDraftsError, carrying either an
                // exception message or the handler's error string.
                listener.onGetAllDraftsError(e.getMessage());
            }

            @Override
            public void onError(String e) {
                listener.onGetAllDraftsError(e);
            }
        });
    }
}
