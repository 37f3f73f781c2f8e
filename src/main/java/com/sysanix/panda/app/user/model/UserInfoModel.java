/*
 * Uploads image bytes and returns, on success, the number of the resulting photo.
 */
package com.sysanix.panda.app.user.model;

public interface UserInfoModel {

    interface OnUserInfoUpdImageListener {
        void onUpdSuccess(int photoNo);

        void onError(String message);
    }

    void upLoadFile(int type, byte[] bytes, OnUserInfoUpdImageListener onUserInfoUpdImageListener);
}
