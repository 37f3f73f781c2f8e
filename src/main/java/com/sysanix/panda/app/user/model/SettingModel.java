/*
 * Sets a receive-message type for the emids it is given, and reports the result together with the
 * type that was applied.
 */
package com.sysanix.panda.app.user.model;

import com.sysanix.panda.type.ReceiveMessageType;

public interface SettingModel {

    interface OnUpdReceiveListener {
        void onReceiveSuccess(String message, ReceiveMessageType receiveMessageType);
        void onReceiveError(String message);
    }

    void updReceive(ReceiveMessageType receiveMessageType, String emids, OnUpdReceiveListener onUpdReceiveListener);
}
