package com.sysanix.panda.app.contact.presenter;

/**
 * desc : 群组管理界面Presenter
 */
public interface GroupManagePresenter {
    /**
     * 初始化界面相关
     */
    void initView();

    /**
     * 加载所有群组的信息
     */
    void loadAllGroups();
}
