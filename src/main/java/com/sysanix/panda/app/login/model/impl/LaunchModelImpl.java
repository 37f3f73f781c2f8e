/*
 * Backs the launch flow. doLogin fetches user info over HTTP with the mobile and password.
 * loginEasemob signs the same kind of credentials into the EMClient chat client, and
 * isConnectedEasemob reports that client's connection state. Each result goes to the one
 * OnLaunchListener passed in, through its own callback pair.
 */
package com.sysanix.panda.app.login.model.impl;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.sysanix.panda.api.HttpHandler;
import com.sysanix.panda.api.resources.ApiReceiveMessage;
import com.sysanix.panda.api.resources.ApiUser;
import com.sysanix.panda.app.login.model.LaunchModel;

public class LaunchModelImpl implements LaunchModel {

    private ApiUser apiUser;
    private ApiReceiveMessage apiReceiveMessage;

    public LaunchModelImpl() {
        this.apiUser = new ApiUser();
        this.apiReceiveMessage = new ApiReceiveMessage();
    }

    @Override
    public void doLogin(String mobile, String pwd, final OnLaunchListener listener) {
        apiUser.getUserInfo(mobile, pwd, new HttpHandler() {
            @Override
            public void onSuccess(String result) {
                listener.onLoginSuccess(result);
            }

            @Override
            public void onFaild(Exception e) {
                // Request failures and server errors both become onLoginError; a null exception
                // message is passed as is.
                listener.onLoginError(e.getMessage());
            }

            @Override
            public void onError(String msg) {
                listener.onLoginError(msg);
            }
        });
    }

    @Override
    public void loginEasemob(String mobile, String pwd, final OnLaunchListener listener) {
        EMClient.getInstance().login(mobile, pwd, new EMCallBack() {
            public void onSuccess() {
                // Conversations and groups are loaded into memory before the listener is told, so
                // its success handler can already read them.
                EMClient.getInstance().chatManager().loadAllConversations();
                EMClient.getInstance().groupManager().loadAllGroups();
                listener.onLoginEasemobSuccess();
            }

            // Progress reports are ignored.
            public void onProgress(int progress, String status) {

            }

            public void onError(int code, String message) {
                listener.onLoginEasemobError(code, message);
            }
        });
    }

    @Override
    public void isConnectedEasemob(OnLaunchListener listener) {
        // Checks synchronously and calls back before returning.
        if (EMClient.getInstance().isConnected()) {
            listener.onEasemobConnected();
        } else {
            listener.onEasemobNotConnected();
        }
    }

}
