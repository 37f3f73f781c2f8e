/*
 * Defines creating a chat group. The caller picks from all local contacts and has the chat SDK
 * create a group with them as members. Creation completes asynchronously through
 * OnLaunchGroupChatListener.
 */
package com.sysanix.panda.app.contact.model;

import com.hyphenate.chat.EMGroup;
import com.sysanix.panda.bean.SortBean;

import java.util.ArrayList;

public interface LaunchGroupChatModel {

    ArrayList<SortBean> selectAllContacts();

    void createGroup(String name, String desc, ArrayList<SortBean> contacts, OnLaunchGroupChatListener listener);

    interface OnLaunchGroupChatListener {
        void onCreateSuccess(EMGroup group);

        /**
         * The error message comes before the SDK's numeric code, which is the reverse of the SDK
         * callback's order.
         */
        void onCreateError(String error, int code);
    }
}
