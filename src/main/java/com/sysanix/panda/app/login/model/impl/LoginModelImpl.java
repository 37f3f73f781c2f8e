/*
 * Implements the login-screen operations. Account login and the receive-message query forward
 * ApiUser and ApiReceiveMessage responses untouched, and chat login goes through the EMClient
 * client. The three project calls parse the JSON reply with fastjson and accept it only when its
 * Result field is 0. Every outcome is delivered through the OnLoginFinishedListener passed in, on
 * that operation's own success/error pair. isConnectedEasemob reuses loginEasemob, so it reports
 * on the chat pair too.
 */
package com.sysanix.panda.app.login.model.impl;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.sysanix.panda.api.HttpHandler;
import com.sysanix.panda.api.resources.ApiProject;
import com.sysanix.panda.api.resources.ApiReceiveMessage;
import com.sysanix.panda.api.resources.ApiUser;
import com.sysanix.panda.app.login.model.LoginModel;
import com.sysanix.panda.bean.ProjectBean;
import com.sysanix.panda.utils.LogUtil;

/**
 * 用户登录
 */
public class LoginModelImpl implements LoginModel {

    private ApiUser apiUser;
    private ApiProject apiProject;
    private ApiReceiveMessage apiReceiveMessage;

    /**
     * Each API wrapper is created once here and reused for all calls on this instance.
     */
    public LoginModelImpl() {
        this.apiUser = new ApiUser();
        this.apiProject = new ApiProject();
        this.apiReceiveMessage = new ApiReceiveMessage();
    }

    @Override
    public void login(String userName, String password, final OnLoginFinishedListener listener) {
        apiUser.getUserInfo(userName, password, new HttpHandler() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e(result);
                // The full response text is forwarded as the uName argument, unparsed.
                listener.onSuccess(result);
            }

            @Override
            public void onFaild(Exception e) {
                LogUtil.e(e.getMessage());
                // Both failure kinds go to onError, and the listener may receive null from
                // getMessage().
                listener.onError(e.getMessage());
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(msg);
                listener.onError(msg);
            }
        });
        EMClient.getInstance().chatManager().loadAllConversations();
        EMClient.getInstance().groupManager().loadAllGroups();
    }

    @Override
    public void loginEasemob(String userName, String password, final OnLoginFinishedListener listener) {
        // On success, conversations and groups are loaded before onEasemobSuccess, so the listener
        // can read them. Failures pass the client's error code and message straight through.
        EMClient.getInstance().login(userName, password, new EMCallBack() {
            public void onSuccess() {
                EMClient.getInstance().chatManager().loadAllConversations();
                EMClient.getInstance().groupManager().loadAllGroups();
                listener.onEasemobSuccess();
            }

            // Progress reports are ignored.
            public void onProgress(int progress, String status) {

            }

            public void onError(int code, String message) {
                listener.onEasemobError(code, message);
            }
        });
    }

    @Override
    public void isConnectedEasemob(String userName, String password, OnLoginFinishedListener listener) {
        // Only a client that has logged in before and is still connected skips the login. For
        // example, a client that logged in before but is now disconnected calls loginEasemob with
        // the given credentials, and so does one that never logged in. Either way, the answer
        // arrives on onEasemobSuccess or onEasemobError.
        if (EMClient.getInstance().isLoggedInBefore()) {
            if (EMClient.getInstance().isConnected()) {
                listener.onEasemobSuccess();
            } else {
                loginEasemob(userName,password,listener);
            }
        } else {
            loginEasemob(userName,password,listener);
        }
    }

    /**
     * Fetches parameters through ApiReceiveMessage and forwards the raw response on the
     * receive-message pair.
     */
    @Override
    public void getHasReceiveMessage(final OnLoginFinishedListener listener) {
        apiReceiveMessage.getParams(new HttpHandler() {
            @Override
            public void onSuccess(String result) {
                listener.onReceiveMessageSuccess(result);
            }

            @Override
            public void onFaild(Exception e) {
                listener.onReceiveMessageError(e.getMessage());
            }

            @Override
            public void onError(String msg) {
                listener.onReceiveMessageError(msg);
            }
        });
    }

    @Override
    public void getUserAllProjs(int userNo, final OnLoginFinishedListener listener) {
        apiProject.getProjsByUserNo(userNo, new HttpHandler() {
            @Override
            public void onSuccess(String result) {
                // The reply is a JSON object whose Result field decides the branch; Data is handed
                // on as a string.
                JSONObject jsonObject = JSONObject.parseObject(result);
                int bResult = jsonObject.getInteger("Result");
                switch (bResult){
                    case 0:
                        listener.onGetUserAllProjsSuccess(jsonObject.getString("Data"));
                        break;
                        // Any non-zero Result is reported as text, e.g. Result 2 gives "result =
                        // 2".
                        default:
                            listener.onGetUserAllProjsError("result = "+bResult);
                            break;
                }
            }

            @Override
            public void onFaild(Exception e) {
                listener.onGetUserAllProjsError(e.getMessage());
            }

            @Override
            public void onError(String msg) {
                listener.onGetUserAllProjsError(msg);
            }
        });
    }

    @Override
    public void updUserCurrentProj(int userNo, final ProjectBean projectBean, final OnLoginFinishedListener listener) {
        // projectBean must not be null, since its No is read before the request is sent.
        apiUser.updProj(userNo, projectBean.No, new HttpHandler() {
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = JSONObject.parseObject(result);
                int bResult = jsonObject.getInteger("Result");
                switch (bResult){
                    case 0:
                        // Success hands back the same ProjectBean the caller passed, not anything
                        // from the response, so the listener knows which project was sent.
                        listener.onUpdCurrentProjNoSuccess(projectBean);
                        break;
                    default:
                        listener.onUpdCurrentProjNoError("result = "+bResult);
                        break;
                }
            }

            @Override
            public void onFaild(Exception e) {
                listener.onUpdCurrentProjNoError(e.getMessage());
            }

            @Override
            public void onError(String msg) {
                listener.onUpdCurrentProjNoError(msg);
            }
        });
    }

    @Override
    public void getProjInfo(Integer userNo, int projNo, final OnLoginFinishedListener listener) {
        // projNo is passed first and userNo second, the reverse of this method's own parameter
        // order; keep that order when editing.
        apiProject.getProjByProjNo(projNo, userNo, new HttpHandler() {
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = JSONObject.parseObject(result);
                int bResult = jsonObject.getInteger("Result");
                switch (bResult) {
                    case 0:
                        // Only the Data field is forwarded, as a string; the rest of the reply is
                        // dropped.
                        listener.onGetProjInfoSuccess(jsonObject.getString("Data"));
                        break;
                    default:
                        listener.onGetProjInfoError("result = "+bResult);
                        break;
                }
            }

            @Override
            public void onFaild(Exception e) {
                // Request failures, server errors and a non-zero Result all end in
                // onGetProjInfoError.
                listener.onGetProjInfoError(e.getMessage());
            }

            @Override
            public void onError(String msg) {
                listener.onGetProjInfoError(msg);
            }
        });
    }


}
