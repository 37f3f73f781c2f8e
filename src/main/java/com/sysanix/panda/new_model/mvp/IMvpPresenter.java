package com.sysanix.panda.new_model.mvp;

/**
 * 相当于 V层 与 M层 之间的一个管道
 */

public interface IMvpPresenter<V extends IMvpView, M extends IMvpModel> {
    /**
     * 主动调用
     */
    void attach(V view);

    /**
     * 主动调用
     */
    void detach();
}
