/*
 * Accepts, declines and lists friend requests. Listing and status updates are synchronous reads
 * and writes on InviteMessageDao, with the listener called before the method returns. Accept and
 * decline go through the Hyphenate contact manager. Their results are handed to
 * UIUtil.runOnUIThread with the requester id attached.
 */
package com.sysanix.panda.app.contact.model.impl;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.sysanix.panda.app.contact.model.ApplyAndInformModel;
import com.sysanix.panda.db.InviteMessageDao;
import com.sysanix.panda.utils.UIUtil;

public class ApplyAndInformModelImpl implements ApplyAndInformModel {
    private InviteMessageDao inviteMessageDao = new InviteMessageDao();

    @Override
    public synchronized void selectAllInvite(OnApplyAndInormModelListener listener) {
        if (listener != null) listener.onSelectInviteSuccess(inviteMessageDao.getAllInviteMessage());
    }

    @Override
    public void updInviteStatus(String status, String from, OnApplyAndInormModelListener listener) {
        // The listener is called only when the DAO reports the update succeeded; a false result
        // produces no callback. The interface's argument order (status, from) is swapped to (from,
        // status) for the DAO.
        if (inviteMessageDao.updInviteStatus(from, status)) listener.onUpdStatusSuccess();
    }

    @Override
    public void agreeInvite(final String from, final OnApplyAndInormModelListener listener) {
        // from is the requester's chat id. It is final so both callbacks can return it with the
        // result.
        EMClient.getInstance().contactManager().asyncAcceptInvitation(from, new EMCallBack() {
            @Override
            public void onSuccess() {
                UIUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAgreeSuccess(from);
                    }
                });
            }

            @Override
            public void onError(final int code, final String error) {
                UIUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // The SDK error code is dropped; only the message and the requester id
                        // reach the listener.
                        listener.onAgreeError(from, error);
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    @Override
    public void declineInvite(final String from, final OnApplyAndInormModelListener listener) {
        // Mirrors agreeInvite with the decline call. The same requester id is echoed in both
        // outcomes.
        EMClient.getInstance().contactManager().asyncDeclineInvitation(from, new EMCallBack() {
            @Override
            public void onSuccess() {
                UIUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDeclineSuccess(from);
                    }
                });
            }

            @Override
            public void onError(final int code, final String error) {
                UIUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDeclineError(from, error);
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }
}
