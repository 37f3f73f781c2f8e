/*
 * Contract for composing a notice: uploading an image through BaseUploadImageModel's listener, and
 * publishing the notice to target ids with target and send types, reporting success or an error
 * string.
 */
package com.sysanix.panda.app.message.model;

import com.sysanix.panda.base.BaseUploadImageModel;

import java.util.List;

public interface CreateNoticeModel {
    void uploadImage(String fileName, int changeType, byte[] bytes,
                     BaseUploadImageModel.OnUplodImageListener listener);

    void publishNotice(String title, String content, List<Integer> targetIds,
                       int targetType, int sendType, OnPublishNoticeListener listener);

    interface OnPublishNoticeListener {
        void onPublishNoticeSuccess();

        void onPublishNoticeError(String error);
    }
}
