// Stand-in for the Hyphenate IM SDK: contacts and invitations of the logged-in account (ImHub).
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;

/**
 * All callbacks run on the calling thread before the method returns, unlike the Hyphenate SDK,
 * whose async methods run their work and callbacks on a background thread.
 */
public class EMContactManager {
    EMContactManager() {
    }

    /** The invitee hears onContactInvited now if logged in, else at its next login. */
    public void aysncAddContact(String username, String reason, EMCallBack callback) {
        try {
            ImHub.invite(username, reason);
        } catch (HyphenateException e) {
            callback.onError(e.getErrorCode(), e.getMessage());
            return;
        }
        callback.onSuccess();
    }

    public void asyncAcceptInvitation(String username, EMCallBack callback) {
        try {
            ImHub.answer(username, true);
        } catch (HyphenateException e) {
            callback.onError(e.getErrorCode(), e.getMessage());
            return;
        }
        callback.onSuccess();
        ImHub.flush();
    }

    public void asyncDeclineInvitation(String username, EMCallBack callback) {
        try {
            ImHub.answer(username, false);
        } catch (HyphenateException e) {
            callback.onError(e.getErrorCode(), e.getMessage());
            return;
        }
        callback.onSuccess();
    }

    public void aysncDeleteContact(String username, EMCallBack callback) {
        try {
            ImHub.deleteContact(username);
        } catch (HyphenateException e) {
            callback.onError(e.getErrorCode(), e.getMessage());
            return;
        }
        callback.onSuccess();
    }

    public void aysncGetAllContactsFromServer(EMValueCallBack<List<String>> callback) {
        try {
            callback.onSuccess(ImHub.contacts());
        } catch (HyphenateException e) {
            callback.onError(e.getErrorCode(), e.getMessage());
        }
    }

    /** Also hands over the invitations and contact events that waited for this account. */
    public void setContactListener(EMContactListener listener) {
        ImHub.contactListener = listener;
        ImHub.flush();
    }
}
