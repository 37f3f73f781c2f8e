/*
 * Declares a lookup of all images for one user number; the result comes back as a single string on
 * success, or as an error text.
 */
package com.sysanix.panda.app.work.model;

public interface ChooseImageLibModel {
    void getAllImageByUserNo(int userNo, OnGetImageListener listener);
    // 图片查询的监听
    interface OnGetImageListener {
        // 查询的结果监听
        void onGetImageSuccess(String imageList);
        void onGetImageError(String error);
    }
}
