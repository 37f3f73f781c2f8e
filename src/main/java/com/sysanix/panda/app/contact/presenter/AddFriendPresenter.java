package com.sysanix.panda.app.contact.presenter;

import android.content.Context;

import com.sysanix.panda.bean.MobileBean;

/**
 * desc : 添加好友界面的Presenter
 */
public interface AddFriendPresenter {
    /**
     * 初始化数据
     *
     * @param bean
     */
    void initView(MobileBean bean);

    /**
     * 检测并执行下一步操作（注册了发送邀请，没注册直接发送短信）
     */
    void checkDoNext(Context context);

    /**
     * 发送邀请
     */
    void toSendInvite();
}
