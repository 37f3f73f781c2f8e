package com.sysanix.panda.app.login.model;

/**
 * Launch-time steps are the account login, the chat login and a connection check. Each one reports
 * through the listener.
 */
public interface LaunchModel {
    /**
     * 获取登录信息
     *
     * @param mobile 用户名字
     * @param pwd    密码
     */
    void doLogin(String mobile, String pwd, OnLaunchListener listener);

    /**
     * 获取登录环信信息
     *
     * @param mobile 用户名字
     * @param pwd    密码
     */
    void loginEasemob(String mobile, String pwd, OnLaunchListener listener);

    /**
     * 判断当前是否已连接环信
     */
    void isConnectedEasemob(OnLaunchListener listener);


    /**
     * Every call answers through one matching success/error pair of these callbacks.
     */
    public interface OnLaunchListener {

        void onLoginError(String error);
        void onLoginSuccess(String message);
        void onLoginEasemobSuccess();
        void onLoginEasemobError(int code, String error);
        /**
         * isConnectedEasemob picks one of these two at once, with no network call.
         */
        void onEasemobConnected();
        void onEasemobNotConnected();

    }
}
