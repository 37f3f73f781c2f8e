/*
 * Contract for a local image picker: scan the device's photos, switch folders, wire adapter
 * callbacks, return the chosen images, and take a camera photo, with permission and activity
 * results forwarded in.
 */
package com.sysanix.panda.app.user.presenter;

import android.content.Intent;

import com.sysanix.panda.app.user.adapter.LocalImageLibAdapter;

public interface LocalImageLibPresenter {

    /**
     * 获取手机照片
     */
    void loadLocalImage();

    /**
     * 显示可选择文件夹
     */
    void onBottomLableClick();

    void initAdapterListener(LocalImageLibAdapter adapter);

    /**
     * 获得选中的图片
     *
     * @param fromCamera 是否从相机获取照片
     */
    void getChooseImage(boolean fromCamera);

    void startCamera();

    void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
