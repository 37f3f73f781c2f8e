package com.sysanix.panda.app.contact.presenter;

import android.content.Intent;

/**
 * desc : 发起群聊的Presenter
 */
public interface LaunchGroupChatPresenter {
    /**
     * 设置ListView
     */
    void setListView();

    /**
     * 获取所有联系人
     */
    void getAllContacts();

    /**
     * 添加成员
     */
    void addMember();

    /**
     * 检测群名称与群通告
     *
     * @param name
     * @param tips
     */
    void checkParams(String name, String tips);

    /**
     * 界面跳转之后的回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
