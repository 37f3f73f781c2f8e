/*
 * Event that wraps an optional EMMessage; the message is set through the constructor or
 * setMessage, and stays null when the no-argument constructor is used.
 */
package com.sysanix.panda.bean.event;

import com.hyphenate.chat.EMMessage;

import java.io.Serializable;

/**
 * 功能：更新聊天事件
 */
public class UpdMessageListEvent implements Serializable {

    private EMMessage mMessage;

    public UpdMessageListEvent(EMMessage message) {
        mMessage = message;
    }

    public UpdMessageListEvent() {
    }

    public EMMessage getMessage() {
        return mMessage;
    }

    public void setMessage(EMMessage message) {
        mMessage = message;
    }
}
