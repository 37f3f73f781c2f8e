package com.sysanix.panda.app.contact.presenter;

import android.content.Context;
import android.content.Intent;

import com.sysanix.panda.bean.UserBean;

/**
 * desc : 联系人资料界面的Presenter
 */
public interface ContactInfoPresenter {
    /**
     * 初始化联系人资料相关
     *
     * @param bean
     */
    void setContactInfo(UserBean bean);

    /**
     * 开始会话
     *
     * @param context
     */
    void toChat(Context context);

    /**
     * 查看大头像
     *
     * @param context
     */
    void showBigPhoto(Context context);

    /**
     * 设置备注
     *
     * @param context
     */
    void setContactRemark(Context context);

    /**
     * 通过用户编号加载数据
     *
     * @param userNo
     */
    void loadUserByNo(int userNo);

    /**
     * 发送邀请
     *
     * @param context
     */
    void sendInvite(Context context);

    /**
     * 删除好友
     */
    void deleteContact();

    /**
     * 界面跳转之后的回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 显示（加入/删除） 好友的选择弹窗
     */
    void showDecideDialog();
}
