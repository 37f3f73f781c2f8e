/*
 * Supplies the message screen with local contacts, as a map from UserDao, and with the SDK's total
 * unread message count.
 */
package com.sysanix.panda.app.message.model.impl;

import com.hyphenate.chat.EMClient;
import com.sysanix.panda.app.message.model.MessageFragmentModel;
import com.sysanix.panda.bean.UserBean;
import com.sysanix.panda.db.UserDao;

import java.util.Map;

public class MessageFragmentModelImpl implements MessageFragmentModel {

    private UserDao userDao = new UserDao();

    @Override
    public Map<String, UserBean> getContacts() {
        return userDao.selectAllContactMap();
    }

    @Override
    public int getAllUnReadCount() {
        // Read from the SDK's chat manager on each call, with no caching here.
        return EMClient.getInstance().chatManager()
                .getUnreadMessageCount();
    }

}
