/*
 * Defines the operations behind a single contact's detail view. It checks local presence, loads
 * the user from the server by number, sends a chat contact request, removes the contact remotely
 * or locally, and edits a local remark.
 */
package com.sysanix.panda.app.contact.model;

import com.sysanix.panda.bean.UserBean;

public interface ContactInfoModel {

    boolean hasInLocal(int no);

    void inviteEasemob(String mobile, OnContactInfoModelListener listener);

    void loadUserByNo(Integer no, int selectType, OnContactInfoModelListener listener);

    void deleteContactAtEasemob(String from, OnContactInfoModelListener listener);

    boolean updContactRemark(String no, String remark);

    boolean deleteContactAtDb(String chatUserId);

    /**
     * Failure callbacks carry an int code with the message. For loads, the implementation sends
     * its own negative codes; for invite and delete, it passes the chat SDK's code through.
     */
    interface OnContactInfoModelListener {
        void onInviteSuccess();

        void onInviteError(int result, String error);

        void onLoadUserByNoSuccess(UserBean userBean);

        void onLoadUserByNoError(int result, String error);

        void onDeleteSuccess();

        void onDeleteError(int result, String error);
    }
}
