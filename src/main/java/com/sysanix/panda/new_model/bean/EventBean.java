/*
 * Serializable event payload pairing an int type, such as EVENT_UPDATE_PROJECT, with an optional
 * value left null by the one-argument constructor.
 */
package com.sysanix.panda.new_model.bean;

import java.io.Serializable;

/**
 * 事件参数Bean
 */

public class EventBean implements Serializable {

    public static final int EVENT_UPDATE_PROJECT = 1;

    public int type;

    public Object value;

    public EventBean(int type) {
        this.type = type;
    }

    public EventBean(int type, Object value) {
        this.type = type;
        this.value = value;
    }
}
