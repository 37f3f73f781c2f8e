/*
 * Submits a new account's mobile, check code, password, name and sex through
 * ApiUser.registerAccount and relays the outcome to the listener.
 */
package com.sysanix.panda.app.login.model.impl;

import com.sysanix.panda.api.HttpHandler;
import com.sysanix.panda.api.resources.ApiUser;
import com.sysanix.panda.app.login.model.CompleteUserInfoModel;

public class CompleteUserInfoModelImpl implements CompleteUserInfoModel {

    private ApiUser apiUser;

    public CompleteUserInfoModelImpl() {
        this.apiUser = new ApiUser();
    }

    @Override
    public void submitUserInfo(String mobile, String checkCode, String Password, String name, String sex, final OnCompleteUserInfoListener onRegisgerListener) {
        apiUser.registerAccount(mobile, checkCode, Password, name, sex, new HttpHandler() {
            @Override
            public void onSuccess(String result) {
                // The raw response text is passed on as the success value, without parsing.
                onRegisgerListener.onCompleteSuccess(result);
            }

            @Override
            public void onFaild(Exception e) {
                // Request failures and server errors reach the same callback; getMessage() may be
                // null, and that null is passed on.
                onRegisgerListener.onCompleteError(e.getMessage());
            }

            @Override
            public void onError(String msg) {
                onRegisgerListener.onCompleteError(msg);
            }
        });
    }
}
