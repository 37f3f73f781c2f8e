/*
 * Serializable event with no fields; its type alone signals the project list update.
 */
package com.sysanix.panda.bean.event;

import java.io.Serializable;

/**
 * 功能：更新项目列表事件
 */
public class UpdWorkProjectEvent implements Serializable {
    public UpdWorkProjectEvent(){
    }
}
