/*
 * Backs the set-password flow with two ApiUser calls: a user lookup by mobile number and a
 * password update keyed by user number. Every outcome is logged and then forwarded unparsed to the
 * OnSetPasswordListener. The update needs a user number, which this class never extracts from the
 * lookup's response.
 */
package com.sysanix.panda.app.login.model.impl;

import com.sysanix.panda.api.HttpHandler;
import com.sysanix.panda.api.resources.ApiUser;
import com.sysanix.panda.app.login.model.SetPasswordModel;
import com.sysanix.panda.utils.LogUtil;

public class SetPasswordModelImpl implements SetPasswordModel {

    private ApiUser apiUser;

    public SetPasswordModelImpl() {
        this.apiUser = new ApiUser();
    }

    @Override
    public void getUserInfo(String mobile,final OnSetPasswordListener onSetPasswordListener) {
        // Looks the user up by mobile alone, passing null as the first argument.
        apiUser.getUserInfoByMobile(null, mobile, new HttpHandler() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e(result);
                onSetPasswordListener.onGetUserInfoSuccess(result);
            }

            @Override
            public void onFaild(Exception e) {
                LogUtil.e(e.getMessage());
                // Both failure kinds go to onGetUsreInfoError.
                onSetPasswordListener.onGetUsreInfoError(e.getMessage());
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(msg);
                onSetPasswordListener.onGetUsreInfoError(msg);
            }
        });
    }

    @Override
    public void updPassword(int userNo, String password, final OnSetPasswordListener onSetPasswordListener) {
        apiUser.updPassword(userNo, password, new HttpHandler() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e(result);
                // The raw response is forwarded as the pwd argument, not the password that was
                // sent.
                onSetPasswordListener.onUpdPasswordSuccess(result);
            }

            @Override
            public void onFaild(Exception e) {
                LogUtil.e(e.getMessage());
                onSetPasswordListener.onUpdPasswordError(e.getMessage());
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(msg);
                onSetPasswordListener.onUpdPasswordError(msg);
            }
        });
    }
}
