/*
 * Sends the new password through ApiUser.updUserInfo using the given update type, and relays the
 * result. The raw response becomes the success message. An exception's message or the error
 * message becomes the failure message, so the listener always gets a string back.
 */
package com.sysanix.panda.app.user.model.impl;

import com.sysanix.panda.api.HttpHandler;
import com.sysanix.panda.api.resources.ApiUser;
import com.sysanix.panda.app.user.model.RePasswordModel;
import com.sysanix.panda.type.UpdInfoType;

public class RepasswordModelImpl implements RePasswordModel {

    private ApiUser apiUser;

    public RepasswordModelImpl() {
        apiUser = new ApiUser();
    }

    @Override
    public void updPassword(String newPassord, UpdInfoType updInfoType, final OnRepasswordListener onUpdInfoListener) {
        // ApiUser takes the update type first and the value second, which is the reverse of this
        // method's parameter order.
        apiUser.updUserInfo(updInfoType, newPassord, new HttpHandler() {
            @Override
            public void onSuccess(String result) {
                onUpdInfoListener.onRePasswordSuccess(result);
            }

            @Override
            public void onFaild(Exception e) {
                onUpdInfoListener.onRePasswordError(e.getMessage());
            }

            @Override
            public void onError(String message) {
                onUpdInfoListener.onRePasswordError(message);
            }
        });
    }
}
