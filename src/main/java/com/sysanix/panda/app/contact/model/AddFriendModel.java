/*
 * Defines how a screen adds a friend: it looks up a user by mobile number and sends a chat contact
 * request. It can also check the local contact store. Asynchronous results come back through
 * OnAddFriendListener.
 */
package com.sysanix.panda.app.contact.model;

import com.sysanix.panda.bean.UserBean;

public interface AddFriendModel {

    void getContactInfo(String mobile, OnAddFriendListener listener);

    void addContact(String easemobId, OnAddFriendListener listener);

    boolean isExitContactList(String easemobId);

    UserBean getContactByMobile(String mobile);

    /**
     * Results of getContactInfo and addContact come back through this listener. A failed add also
     * carries the chat SDK's numeric error code.
     */
    interface OnAddFriendListener {
        void getContactInfoSuccess(String value);

        void getContactInfoError(String error);

        void onAddContactSuccess();

        void onAddContactError(String error, int code);
    }
}
