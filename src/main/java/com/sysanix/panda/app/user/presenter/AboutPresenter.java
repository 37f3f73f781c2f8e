/*
 * Declares about-screen actions, each opening another page from a given Context: welcome, service
 * agreement or scan download.
 */
package com.sysanix.panda.app.user.presenter;

import android.content.Context;

public interface AboutPresenter {

    /**
     * 启动欢迎页
     */
    void startWelcomePage(Context context);

    /**
     * 启动服务协议页面
     */
    void startService(Context context);

    /**
     * 启动扫码下载页面
     */
    void startScan(Context context);
}
