package com.sysanix.panda.app.contact.presenter;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * desc : 联系人页面Fragment的Presenter
 */
public interface ContactFragmentPresenter {
    /**
     * 设置界面相关
     */
    void initView();

    /**
     * 初始化数据
     */
    void initData(Context context);

    /**
     * 添加好友
     *
     * @param context
     */
    void startAddFriends(Context context);

    /**
     * 申请与通知
     *
     * @param context
     */
    void startApplyAndInformActivity(Context context);

    /**
     * 群组
     *
     * @param context
     */
    void startGroupActivity(Context context);

    /**
     * 发起群聊
     *
     * @param context
     */
    void startLaunchGroupChat(Context context);

    /**
     * 跳转到联系人资料界面
     *
     * @param userNo
     */
    void startUserInfo(int userNo);

    /**
     * 页面销毁
     */
    void onFragmentDestory();

    /**
     * 更新 滚到联系人 的信息
     *
     * @param key  当前按下/移动到的字符
     * @param flag true：显示 ，false：不显示
     */
    void updSlideTouchLetterChange(boolean flag, String key);

    /**
     * 申请响应权限的回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * 申请权限
     *
     * @param fragment
     * @param permissions
     */
    void requestPermissions(Fragment fragment, String... permissions);

    /**
     * 初始化弹出框的参数
     *
     * @param fragment
     */
    void initPopupWindow(Fragment fragment);
}
