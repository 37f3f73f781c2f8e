/*
 * Fetches a page of notices from the server through ApiNotice and unwraps the Result/Data envelope
 * for NoticeModel's listener.
 */
package com.sysanix.panda.app.message.model.impl;

import com.alibaba.fastjson.JSONObject;
import com.sysanix.panda.api.HttpHandler;
import com.sysanix.panda.api.resources.ApiNotice;
import com.sysanix.panda.app.message.model.NoticeModel;
import com.sysanix.panda.common.ApiException;

public class NoticeModelImpl implements NoticeModel {
    private ApiNotice apiNotice = new ApiNotice();

    @Override
    public void getNotice(int pageIndex, int pageSize, int personType, final OnNoticeListener listener) {
        // The paging values and personType pass through unchanged; this class does not check them.
        apiNotice.getNoticeList(pageIndex, pageSize, personType, new HttpHandler() {

            @Override
            public void onSuccess(String json) {
                JSONObject jsonObject = JSONObject.parseObject(json);
                int result = jsonObject.getInteger("Result");
                // Result 0 passes Data on as a raw JSON string; any other code, e.g. 5, gives
                // "result = 5" followed on a new line by ApiException's text for 5.
                if (result == 0) {
                    listener.onGetNoticeSucess(jsonObject.getString("Data"));
                } else {
                    listener.onGetNoticeError("result = " + result + "\n" + ApiException.parseCode(result));
                }
            }

            @Override
            public void onFaild(Exception e) {
                listener.onGetNoticeError(e.getMessage());
            }

            @Override
            public void onError(String error) {
                listener.onGetNoticeError(error);
            }
        });
    }
}
