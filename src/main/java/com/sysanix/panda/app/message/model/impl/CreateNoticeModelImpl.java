/*
 * Publishes notices through ApiNotice and uploads notice images by reusing BaseUploadImageModel's
 * upload routine. Publishing stamps the current time as the start time, then turns the server's
 * Result code into either a success callback or an error message.
 */
package com.sysanix.panda.app.message.model.impl;

import com.alibaba.fastjson.JSONObject;
import com.sysanix.panda.api.HttpHandler;
import com.sysanix.panda.api.resources.ApiNotice;
import com.sysanix.panda.app.message.model.CreateNoticeModel;
import com.sysanix.panda.base.BaseUploadImageModel;
import com.sysanix.panda.common.ApiException;
import com.sysanix.panda.utils.DateUtil;

import java.util.Date;
import java.util.List;

public class CreateNoticeModelImpl extends BaseUploadImageModel implements
        CreateNoticeModel {

    private ApiNotice apiNotice = new ApiNotice();

    @Override
    public void publishNotice(String title, String content,
                              List<Integer> targetIds, int targetType, int sendType,
                              final OnPublishNoticeListener listener) {
        // The start time is the local clock at the moment of the call, formatted with a literal T
        // between date and time and with no time zone.
        String startTime = DateUtil.getDateTimeString(new Date(), "yyyy-MM-dd'T'HH:mm:ss");

        apiNotice.createNotice(title, content, targetIds, targetType,
                sendType, startTime, 0, new HttpHandler() {

                    @Override
                    public void onSuccess(String json) {
                        JSONObject jsonObject = JSONObject.parseObject(json);
                        int result = jsonObject.getInteger("Result");
                        if (result == 0) {
                            listener.onPublishNoticeSuccess();
                        } else {
                            // The error text puts the numeric code on its first line and
                            // ApiException's description of that code on the second.
                            listener.onPublishNoticeError("result = " + result + "\n" + ApiException.parseCode(result));
                        }
                    }

                    // Unlike ChatModelImpl, these callbacks reach the listener directly, without
                    // going through UIUtil.runOnUIThread.
                    @Override
                    public void onFaild(Exception e) {
                        listener.onPublishNoticeError(e.getMessage());
                    }

                    @Override
                    public void onError(String error) {
                        listener.onPublishNoticeError(error);
                    }

                });
    }

    @Override
    public void uploadImage(String fileName, int changeType, byte[] bytes,
                            OnUplodImageListener listener) {
        // Delegates to the base class, passing null as its first argument.
        createImageFileInServer(null, fileName, changeType, bytes, listener);
    }

}
