/*
 * Four invitation states, each mapped to a fixed lowercase string; name() gives the uppercase
 * constant instead.
 */
package com.sysanix.panda.common;

/**
 * 好友申请的状态，getStatus() 为存入数据库的值
 */
public enum InviteMsgStatus {
    RECEIVE("receive"),
    READ("read"),
    AGREE("agree"),
    DECLINE("decline");

    private final String status;

    InviteMsgStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
