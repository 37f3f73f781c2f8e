/*
 * Carries an InviteMessageBean as an event object; the public field is set by the one-argument
 * constructor or newInstance, and stays null with the no-argument constructor.
 */
package com.sysanix.panda.bean.event;

import com.sysanix.panda.bean.InviteMessageBean;

import java.io.Serializable;

/**
 * 功能：新的好友请求事件
 */
public class InviteMessageEvent implements Serializable {
    public InviteMessageBean inviteMessageBean;

    public static InviteMessageEvent newInstance(InviteMessageBean bean) {
        return new InviteMessageEvent(bean);
    }

    public InviteMessageEvent() {
    }

    public InviteMessageEvent(InviteMessageBean inviteMessageBean) {
        this.inviteMessageBean = inviteMessageBean;
    }

}
