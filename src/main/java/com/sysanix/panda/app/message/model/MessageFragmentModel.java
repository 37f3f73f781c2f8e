/*
 * Contract giving the message list a contact map and a total unread count.
 */
package com.sysanix.panda.app.message.model;

import com.sysanix.panda.bean.UserBean;

import java.util.Map;

public interface MessageFragmentModel {
    Map<String, UserBean> getContacts();

    int getAllUnReadCount();
}
