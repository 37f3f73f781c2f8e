/*
 * Looks up chat users by asking the server through ApiUser for a contact's details, and by reading
 * single contacts from the local UserDao. Server replies are unwrapped from a Result/Data envelope
 * and handed to the listener through UIUtil.runOnUIThread, so callers receive either the Data
 * string or an error message.
 */
package com.sysanix.panda.app.message.model.impl;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.sysanix.panda.api.HttpHandler;
import com.sysanix.panda.api.resources.ApiUser;
import com.sysanix.panda.app.message.model.ChatModel;
import com.sysanix.panda.bean.UserBean;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.db.UserDao;
import com.sysanix.panda.utils.UIUtil;

import java.util.List;

public class ChatModelImpl implements ChatModel {

    private UserDao userDao = new UserDao();
    private ApiUser apiUser = new ApiUser();

    /**
     * The lock is held only while the request is issued. The current user's No from LocalManager
     * is sent with the lookup, so LocalManager must already hold a user bean before this is
     * called.
     */
    @Override
    public synchronized void getContactInfoFromServer(String EasemobId,
                                                      final OnContactInfoListener listener) {
        apiUser.getUserInfoByEasemobId(LocalManager.getInstance()
                .getUserBean().No, EasemobId, new HttpHandler(
                Looper.getMainLooper()) {

            @Override
            public void onError(final String error) {
                UIUtil.runOnUIThread(new Runnable() {

                    @Override
                    public void run() {
                        listener.onError(error);
                    }
                });
            }

            // A transport failure surfaces as the exception's message, which can be null.
            @Override
            public void onFaild(final Exception e) {
                UIUtil.runOnUIThread(new Runnable() {

                    @Override
                    public void run() {
                        listener.onError(e.getMessage());
                    }
                });
            }

            @Override
            public void onSuccess(final String str) {
                UIUtil.runOnUIThread(new Runnable() {

                    @Override
                    public void run() {
                        // Result 0 means success, and Data is passed on as a raw string; any other
                        // value, e.g. 3, becomes the error "result = 3".
                        JSONObject jsonObject = JSONObject.parseObject(str);
                        int result = jsonObject.getInteger("Result");
                        if (result == 0) {
                            listener.onSuccess(jsonObject.getString("Data"));
                        } else {
                            listener.onError("result = " + result);
                        }
                    }
                });
            }

        });

    }

    /**
     * Reads from the local database only, with no server call.
     */
    @Override
    public UserBean findChatUser(String easemobId) {
        return userDao.selectContactByEasemobId(easemobId);
    }

    @Override
    public List<UserBean> findGroupChatUsers(List<String> easemobIds) {
        return null;
    }

}
