/*
 * Creates a chat group from chosen local contacts. The member list is the chat id of each contact,
 * and the group is created with fixed options: at most 200 users, a private style where members
 * may invite, and no invite confirmation. The SDK result is handed to UIUtil.runOnUIThread before
 * the listener is called.
 */
package com.sysanix.panda.app.contact.model.impl;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMGroupOptions;
import com.sysanix.panda.app.contact.model.LaunchGroupChatModel;
import com.sysanix.panda.bean.SortBean;
import com.sysanix.panda.bean.UserBean;
import com.sysanix.panda.db.UserDao;
import com.sysanix.panda.utils.UIUtil;

import java.util.ArrayList;

public class LaunchGroupChatModelImpl implements LaunchGroupChatModel {
    private UserDao userDao = new UserDao();

    @Override
    public ArrayList<SortBean> selectAllContacts() {
        // Returns the DAO's list as given. createGroup later casts its entries to UserBean.
        return userDao.selectAllContact();
    }

    @Override
    public void createGroup(String name, String desc, ArrayList<SortBean> contacts, final OnLaunchGroupChatListener listener) {
        EMGroupOptions option = new EMGroupOptions();
        // These option values apply to every group this method creates. Callers cannot override
        // them.
        option.maxUsers = 200;
        option.style = EMGroupManager.EMGroupStyle.EMGroupStylePrivateMemberCanInvite;
        // false is passed for inviteNeedConfirm, so creation does not wait for invitees to
        // confirm.
        option.inviteNeedConfirm = false;

        // The array is sized to the contact list, one chat id per contact in the same order. Three
        // selected contacts give a three-element array, and an empty list gives an empty one.
        String members[] = new String[contacts.size()];

        for (int i = 0; i < contacts.size(); i++) {
            members[i] = ((UserBean) contacts.get(i)).EasemobId;
        }

        // The fourth argument is the creation reason, passed as an empty string.
        EMClient.getInstance().groupManager().asyncCreateGroup(
                name,
                desc,
                members,
                "",
                option,
                new EMValueCallBack<EMGroup>() {
                    @Override
                    public void onSuccess(final EMGroup value) {
                        UIUtil.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onCreateSuccess(value);
                            }
                        });
                    }

                    @Override
                    public void onError(final int error, final String errorMsg) {
                        UIUtil.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                // The SDK's (code, message) pair is handed on as (message, code).
                                listener.onCreateError(errorMsg, error);
                            }
                        });
                    }
                });
    }
}
