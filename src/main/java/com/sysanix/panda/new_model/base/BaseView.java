package com.sysanix.panda.new_model.base;

import com.sysanix.panda.new_model.mvp.IMvpView;

/**
 * Lets presenters report errors and drive loading or download progress without knowing whether the
 * host is BaseActivity or BaseFragment.
 */
public interface BaseView extends IMvpView {

    /**
     * 显示错误消息
     *
     * @param msg
     */
    void showErrorMsg(String msg);

    /**
     * 显示错误消息
     *
     * @param errorCode
     * @param msg
     */
    void showErrorMsg(String errorCode, String msg);

    /**
     * 主动加载Loading
     *
     * @param msg 提示
     */
    void showLoading(String msg);

    /**
     * 主动关闭Loading
     */
    void closeLoading();

    /**
     * 下载进度
     *
     * @param current  下载进度
     * @param total    文件大小
     * @param speed    下载速度
     * @param progress 百分比
     */
    void updateLoadingProgress(long current, long total, int speed, int progress);
}
