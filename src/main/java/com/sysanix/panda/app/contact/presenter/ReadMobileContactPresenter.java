package com.sysanix.panda.app.contact.presenter;

import android.content.Context;

import com.sysanix.panda.bean.MobileBean;

/**
 * desc : 读取手机通讯录界面 Presenter
 */
public interface ReadMobileContactPresenter {

    /**
     * 请求联系人权限
     */
    void requestContactStatus();

    /**
     * 读取手机通讯录
     *
     * @param context
     */
    void readPhoneContacts(Context context);

    /**
     * 监听 搜索框 输入文字的变化
     *
     * @param s
     * @param start
     * @param before
     * @param count
     */
    void onSearchTextChanged(CharSequence s, int start, int before, int count);

    /**
     * 检测搜索信息
     *
     * @param searchInfo
     */
    void checkSearchInfo(String searchInfo);

    /**
     * 开始添加好友界面
     *
     * @param bean
     */
    void startAddFriend(MobileBean bean);

    /**
     * 开始添加好友界面（跳转到用户选择的手机号码）
     *
     * @param position
     */
    void startAddFriend(int position);

    /**
     * 更新 滚到联系人 的信息
     *
     * @param key  当前按下/移动到的字符
     * @param flag true：显示 ，false：不显示
     */
    void updSlideTouchLetterChange(boolean flag, String key);
}
