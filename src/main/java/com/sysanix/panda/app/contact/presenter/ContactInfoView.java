package com.sysanix.panda.app.contact.presenter;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

/**
 * desc : 联系人资料界面的View
 */
public interface ContactInfoView {
    /**
     * 获取Activity的上下文
     *
     * @return
     */
    Context getContext();

    /**
     * 从单聊界面过来
     *
     * @return
     */
    boolean fromSingleChat();

    /**
     * 获取用户头像控件
     *
     * @return
     */
    ImageView getUserLogo();

    /**
     * 设置联系人姓名
     *
     * @param name
     */
    void setContactName(String name);

    /**
     * 设置联系人备注
     *
     * @param remark
     */
    void setContactRemark(String remark);

    /**
     * 设置联系人手机号
     *
     * @param mobile
     */
    void setContactMobile(String mobile);

    /**
     * 设置联系人部门
     *
     * @param department
     */
    void setContactDepartment(String department);

    /**
     * 设置联系人职位
     *
     * @param post
     */
    void setContactPost(String post);

    /**
     * 提示
     *
     * @param msg
     */
    void showToast(String msg);

    /**
     * 警告
     *
     * @param msg
     */
    void showWarningDialog(String msg);

    /**
     * 显示加载中对话框
     *
     * @param msg
     */
    void showLoadingDialog(String msg);

    /**
     * 关闭加载中对话框
     */
    void dismissDialog();

    /**
     * 更新右上角菜单选项
     *
     * @param state
     */
    void updateMenu(int state);

    /**
     * 显示（加入/删除）好友的选择弹窗
     *
     * @param type
     */
    void showDecideDialog(String type);

    /**
     * 选择加入删除之后的监听事件
     */
    void setDecideConfirmListener();

    /**
     * 设置成功的返回值
     *
     * @param data
     */
    void setSuccessResult(Intent data);
}
