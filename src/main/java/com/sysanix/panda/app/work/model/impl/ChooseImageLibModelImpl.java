/*
 * Loads every image in a user's image library for the picker screen, with no paging, and reports
 * either the Data JSON text or an error string to an OnGetImageListener.
 */
package com.sysanix.panda.app.work.model.impl;

import com.alibaba.fastjson.JSONObject;
import com.sysanix.panda.api.HttpHandler;
import com.sysanix.panda.api.resources.ApiFile;
import com.sysanix.panda.app.work.model.ChooseImageLibModel;
import com.sysanix.panda.common.ApiException;

/**
 * 【从图片库中选择照片】activity对应的Model层实现类
 *
 */
public class ChooseImageLibModelImpl implements ChooseImageLibModel {

    private ApiFile apiFile = new ApiFile();

    @Override
    public void getAllImageByUserNo(int userNo, final OnGetImageListener listener) {
        apiFile.getImageLibContent(userNo, new HttpHandler() {
            @Override
            public void onSuccess(String content) {
                JSONObject respont = JSONObject.parseObject(content);
                int result = respont.getInteger("Result");
                // Result 0 is the only success code. For Result 2, say, the listener gets "result
                // = 2", a newline and the text ApiException.parseCode(2) maps it to.
                if (result == 0) {
                    // 成功
                    listener.onGetImageSuccess(respont.getString("Data"));
                } else {
                    // 失败
                    listener.onGetImageError("result = " + result + "\n" + ApiException.parseCode(result));
                }
            }

            @Override
            public void onFaild(Exception e) {
                listener.onGetImageError(e.getMessage());
            }

            @Override
            public void onError(String e) {
                // Error text from the HTTP layer is forwarded unchanged.
                listener.onGetImageError(e);
            }
        });
    }
}
