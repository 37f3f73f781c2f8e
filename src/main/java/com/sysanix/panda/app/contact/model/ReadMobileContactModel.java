/*
 * Defines asking the server whether phone numbers belong to registered users. It can check a batch
 * of numbers or one number, and each kind has its own pair of listener callbacks.
 */
package com.sysanix.panda.app.contact.model;

import java.util.List;

public interface ReadMobileContactModel {

    void requestContactStatus(List<String> mobiles, OnReadMobileContactListener listener);

    void requestUserStatus(String mobile, OnReadMobileContactListener listener);

    /**
     * The contacts callbacks answer requestContactStatus and the user callbacks answer
     * requestUserStatus. Successes carry the raw response text.
     */
    interface OnReadMobileContactListener {
        void onContactsSuccess(String value);

        void onContactsError(String error);

        void onUserSuccess(String value);

        void onUserError(String error);
    }
}
