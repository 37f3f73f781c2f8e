/*
 * Manages the image library screen. It lists every image a user owns, uploads a new or existing
 * image through the inherited BaseUploadImageModel helper, and deletes an image by number. Listing
 * and deletion report through OnImageLibListener, while uploads report through the separate
 * OnUplodImageListener that the base helper calls. Replies are parsed with fastjson and judged by
 * Result, where zero means success.
 */
package com.sysanix.panda.app.work.model.impl;

import com.alibaba.fastjson.JSONObject;
import com.sysanix.panda.api.HttpHandler;
import com.sysanix.panda.api.resources.ApiFile;
import com.sysanix.panda.app.work.model.ImageLibModel;
import com.sysanix.panda.base.BaseUploadImageModel;
import com.sysanix.panda.common.ApiException;

/**
 * 【图片库】activity对应的Model层实现类
 *
 */
public class ImageLibModelImpl extends BaseUploadImageModel implements ImageLibModel {

    private ApiFile apiFile = new ApiFile();

    @Override
    public void getImages(int userNo, final OnImageLibListener listener) {
        apiFile.getImageLibContent(userNo, new HttpHandler() {
            @Override
            public void onSuccess(String content) {
                JSONObject respont = JSONObject.parseObject(content);
                int result = respont.getInteger("Result");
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
                listener.onGetImageError(e);
            }
        });
    }

    @Override
    public void uploadImage(Integer imageNo, String name, int userNo, byte[] image, OnUplodImageListener listener) {
        // Unlike the new-report model, this passes the caller's imageNo through, and because it is
        // an Integer it may be null.
        createImageFileInServer(imageNo, name, userNo, image, listener);
    }

    @Override
    public void deleteImage(final Integer imageNo, final OnImageLibListener listener) {
        // imageNo is final so the callback can echo it back, and the listener learns which image
        // was deleted without tracking pending deletions.
        apiFile.deleteImageLibContent(imageNo, new HttpHandler() {
            @Override
            public void onSuccess(String content) {
                JSONObject respont = JSONObject.parseObject(content);
                int result = respont.getInteger("Result");
                if (result == 0) {
                    // 成功
                    listener.onDeleteImageSuccess(imageNo);
                } else {
                    // 失败
                    listener.onDeleteImageError("result = " + result + "\n" + ApiException.parseCode(result));
                }
            }

            @Override
            public void onFaild(Exception e) {
                listener.onDeleteImageError(e.getMessage());
            }

            @Override
            public void onError(String e) {
                listener.onDeleteImageError(e);
            }
        });
    }
}
