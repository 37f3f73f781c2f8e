/*
 * Serializable event with no fields; its type alone signals the TaskView update.
 */
package com.sysanix.panda.bean.event;

import java.io.Serializable;

/**
 * 功能：更新TaskView事件
 */
public class UpdWorkViewEvent implements Serializable {
    public UpdWorkViewEvent(){
    }
}
