/*
 * Asks the user API whether phone numbers belong to registered users, either as a batch or one at
 * a time. Each request has its own pair of listener callbacks. Both pass the server's raw response
 * text on unparsed and called directly from the HTTP handler.
 */
package com.sysanix.panda.app.contact.model.impl;

import com.sysanix.panda.api.HttpHandler;
import com.sysanix.panda.api.resources.ApiUser;
import com.sysanix.panda.app.contact.model.ReadMobileContactModel;

import java.util.List;

public class ReadMobileContactModelImpl implements ReadMobileContactModel {
    private ApiUser apiUser = new ApiUser();

    @Override
    public void requestContactStatus(List<String> mobiles, final OnReadMobileContactListener listener) {
        // Sends the whole list in one request. A thrown exception and a server error both end in
        // onContactsError, as the exception's message or the error text.
        apiUser.checkMobilesExit(mobiles, new HttpHandler() {
            @Override
            public void onSuccess(String value) {
                listener.onContactsSuccess(value);
            }

            @Override
            public void onFaild(Exception e) {
                listener.onContactsError(e.getMessage());
            }

            @Override
            public void onError(String error) {
                listener.onContactsError(error);
            }
        });
    }

    @Override
    public void requestUserStatus(String mobile, final OnReadMobileContactListener listener) {
        // Single-number check that reports through the user callbacks, never the contacts pair,
        // with the same two failure paths merged into onUserError.
        apiUser.checkMobileExit(mobile, new HttpHandler() {
            @Override
            public void onSuccess(String value) {
                listener.onUserSuccess(value);
            }

            @Override
            public void onFaild(Exception e) {
                listener.onUserError(e.getMessage());
            }

            @Override
            public void onError(String error) {
                listener.onUserError(error);
            }
        });
    }
}
