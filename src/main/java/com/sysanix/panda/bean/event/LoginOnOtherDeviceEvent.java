/*
 * Event object carrying one message string; content stays null until setContent is called.
 */
package com.sysanix.panda.bean.event;

/**
 * 账号在其他设备登录或被移除时发出的事件，content 为提示文字
 */
public class LoginOnOtherDeviceEvent {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
