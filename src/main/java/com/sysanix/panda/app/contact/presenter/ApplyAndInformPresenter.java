package com.sysanix.panda.app.contact.presenter;

/**
 * desc : 申请与通知Presenter
 */
public interface ApplyAndInformPresenter {
    /**
     * 界面相关初始化
     */
    void initView();

    /**
     * 初始化数据
     */
    void initData();

    /**
     * 页面销毁
     */
    void destory();
}
