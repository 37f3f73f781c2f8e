/*
 * Fetches one page of reports the user has already submitted in a project and passes the outcome
 * to an OnAlreadyPresentListener. Server replies are parsed with fastjson. A zero Result sends the
 * Data field on as unparsed JSON text, while a nonzero code, a thrown exception or an error string
 * all reach the same error callback.
 */
package com.sysanix.panda.app.work.model.impl;

import com.alibaba.fastjson.JSONObject;
import com.sysanix.panda.api.HttpHandler;
import com.sysanix.panda.api.resources.ApiReport;
import com.sysanix.panda.app.work.model.AlreadyPresentModel;
import com.sysanix.panda.common.ApiException;

/**
 * 【已汇报】fragment对应的Model层实现类
 *
 */
public class AlreadyPresentModelImpl implements AlreadyPresentModel {

    private ApiReport apiReport = new ApiReport();

    @Override
    public void getAlreadyPresentReports(int userNo, int projNo, int pageNo, int pageSize,
                                         final OnAlreadyPresentListener listener) {
        apiReport.getPresentReport(userNo, projNo, pageNo, pageSize, new HttpHandler() {
            @Override
            public void onSuccess(String content) {
                JSONObject respont = JSONObject.parseObject(content);
                int result = respont.getInteger("Result");
                if (result == 0) {
                    // 成功
                    listener.onGetAlreadyPresentSuccess(respont.getString("Data"));
                } else {
                    // 失败
                    listener.ongetAlreadyPresentError("result = " + result + "\n" + ApiException.parseCode(result));
                }
            }

            @Override
            public void onFaild(Exception e) {
                // Transport failures carry only the exception message, so an exception without a
                // message reaches the listener as null.
                listener.ongetAlreadyPresentError(e.getMessage());
            }

            @Override
            public void onError(String e) {
                listener.ongetAlreadyPresentError(e);
            }
        });
    }
}
