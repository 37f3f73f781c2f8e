/*
 * Passes a receive-message type and an emids string to ApiReceiveMessage and relays the result to
 * the listener. On success, the same type is handed back along with the response. An exception's
 * message or a server message goes to onReceiveError.
 */
package com.sysanix.panda.app.user.model.impl;

import com.sysanix.panda.api.HttpHandler;
import com.sysanix.panda.api.resources.ApiReceiveMessage;
import com.sysanix.panda.app.user.model.SettingModel;
import com.sysanix.panda.type.ReceiveMessageType;

public class SettingModelImpl implements SettingModel {

    /**
     * Created once per instance in the constructor and reused for every update.
     */
    private ApiReceiveMessage apiReceiveMessage;

    public SettingModelImpl() {
        apiReceiveMessage = new ApiReceiveMessage();
    }

    @Override
    public void updReceive(final ReceiveMessageType receiveMessageType, String emids, final OnUpdReceiveListener onUpdReceiveListener) {
        apiReceiveMessage.setParams(receiveMessageType, emids, new HttpHandler() {
            @Override
            public void onSuccess(String result) {
                // The type is echoed back so the caller knows which setting the response belongs
                // to without keeping its own copy.
                onUpdReceiveListener.onReceiveSuccess(result, receiveMessageType);
            }

            @Override
            public void onFaild(Exception e) {
                onUpdReceiveListener.onReceiveError(e.getMessage());
            }

            @Override
            public void onError(String message) {
                onUpdReceiveListener.onReceiveError(message);
            }
        });
    }
}
