/*
 * Sends a content string as feedback and reports the outcome to a listener as a message string.
 */
package com.sysanix.panda.app.user.model;

public interface OptionModel {

    interface OnFinishSendOptionListener {
        void onSendSuccess(String message);
        void onSendError(String message);
    }

    void sendOption(String content, OnFinishSendOptionListener onFinishSendOptionListener);
}
