/*
 * Defines the pending friend-request list. The caller reads stored invites, updates an invite's
 * local status, and accepts or declines a request through the chat SDK. Each outcome is reported
 * to one shared listener.
 */
package com.sysanix.panda.app.contact.model;

import com.sysanix.panda.bean.InviteMessageBean;

import java.util.List;

public interface ApplyAndInformModel {

    void selectAllInvite(OnApplyAndInormModelListener listener);

    /**
     * Changes only the locally stored status of the invite from the given requester. The chat
     * server is not contacted.
     */
    void updInviteStatus(String status, String from, OnApplyAndInormModelListener listener);

    void agreeInvite(String from, OnApplyAndInormModelListener listener);

    void declineInvite(String from, OnApplyAndInormModelListener listener);

    /**
     * The agree and decline callbacks pass back the requester id. One listener can then tell which
     * pending request finished.
     */
    interface OnApplyAndInormModelListener {
        void onSelectInviteSuccess(List<InviteMessageBean> list);

        void onAgreeSuccess(String from);

        void onAgreeError(String from, String error);

        void onDeclineSuccess(String from);

        void onDeclineError(String from, String error);

        void onUpdStatusSuccess();
    }
}
