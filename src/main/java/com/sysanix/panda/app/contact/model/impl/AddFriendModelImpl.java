/*
 * Backs the add-friend flow with three sources: an HTTP user lookup, the Hyphenate contact manager
 * and the local UserDao. getContactInfo forwards the server's raw response text to the listener
 * unparsed. addContact sends a request with a reason string built from the signed-in user's name.
 * The two boolean or lookup methods are synchronous reads of the local store.
 */
package com.sysanix.panda.app.contact.model.impl;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.sysanix.panda.R;
import com.sysanix.panda.api.HttpHandler;
import com.sysanix.panda.api.resources.ApiUser;
import com.sysanix.panda.app.contact.model.AddFriendModel;
import com.sysanix.panda.bean.UserBean;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.db.UserDao;
import com.sysanix.panda.utils.UIUtil;

public class AddFriendModelImpl implements AddFriendModel {
    /**
     * One DAO per model instance. It serves the synchronous local lookups below.
     */
    private UserDao userDao = new UserDao();
    private ApiUser apiUser = new ApiUser();

    @Override
    public void getContactInfo(String mobile, final OnAddFriendListener listener) {
        // Both failure paths end in getContactInfoError: a thrown exception gives its message, and
        // a server error gives its text. Listener calls here are made directly, with no UI-thread
        // wrapping.
        apiUser.getUserInfoByMobile(null, mobile, new HttpHandler() {
            @Override
            public void onSuccess(String value) {
                listener.getContactInfoSuccess(value);
            }

            @Override
            public void onFaild(Exception e) {
                listener.getContactInfoError(e.getMessage());
            }

            @Override
            public void onError(String error) {
                listener.getContactInfoError(error);
            }
        });
    }

    @Override
    public void addContact(String easemobId, final OnAddFriendListener listener) {
        // The request reason is the add_contact_reason string resource followed by the signed-in
        // user's UserName. LocalManager must therefore hold a user bean before this is called.
        EMClient.getInstance().contactManager().aysncAddContact(
                easemobId,
                UIUtil.getString(R.string.add_contact_reason) + LocalManager.getInstance().getUserBean().UserName,
                new EMCallBack() {
            @Override
            public void onSuccess() {
                // SDK callbacks are passed through UIUtil.runOnUIThread rather than calling the
                // listener directly from the SDK's callback.
                UIUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAddContactSuccess();
                    }
                });
            }

            @Override
            public void onError(final int code, final String error) {
                UIUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAddContactError(error, code);
                    }
                });
            }

            // Progress updates are ignored. Only the final success or error reaches the listener.
            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    @Override
    public boolean isExitContactList(String easemobId) {
        // Answers from the local contact table only. A contact who exists on the chat server but
        // has not been stored locally reports false.
        return userDao.isExitContactList(easemobId);
    }

    @Override
    public UserBean getContactByMobile(String mobile) {
        return userDao.getContactByMobile(mobile);
    }
}
