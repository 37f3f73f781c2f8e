/*
 * Declares the login-screen operations: account login, chat-client login and connection check, a
 * receive-message query, and project listing, switching and lookup. All of them report through one
 * OnLoginFinishedListener, and each operation uses its own success/error pair. A listener must
 * therefore implement every callback even if it uses only a few.
 */
package com.sysanix.panda.app.login.model;

import com.sysanix.panda.bean.ProjectBean;

/**
 * 用户登录Model接口
 */
public interface LoginModel {
    void login(String userName, String password, OnLoginFinishedListener listener);
    void loginEasemob(String userName, String password, OnLoginFinishedListener listener);
    void isConnectedEasemob(String userName, String password, OnLoginFinishedListener listener);
    void getHasReceiveMessage(OnLoginFinishedListener listener);
    void getUserAllProjs(int userNo, OnLoginFinishedListener listener);
    void updUserCurrentProj(int userNo, ProjectBean projectBean, OnLoginFinishedListener listener);
    /**
     * userNo is boxed here, unlike the other user-number parameters.
     */
    void getProjInfo(Integer userNo, int projNo, OnLoginFinishedListener listener);

    interface OnLoginFinishedListener {
        void onError(String msg);
        void onSuccess(String uName);
        void onReceiveMessageSuccess(String message);
        void onReceiveMessageError(String msg);
        void onEasemobSuccess();
        void onEasemobError(int code, String msg);
        void onGetUserAllProjsSuccess(String data);
        void onGetUserAllProjsError(String msg);
        void onUpdCurrentProjNoSuccess(ProjectBean projectBean);
        void onUpdCurrentProjNoError(String msg);
        void onGetProjInfoSuccess(String result);
        void onGetProjInfoError(String msg);
    }

}
