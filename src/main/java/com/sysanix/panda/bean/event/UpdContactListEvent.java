/*
 * Serializable event with no fields; its type alone signals the contact list update.
 */
package com.sysanix.panda.bean.event;

import java.io.Serializable;

/**
 * 功能：更新联系人列表事件
 */
public class UpdContactListEvent implements Serializable {
    public UpdContactListEvent(){
    }
}
