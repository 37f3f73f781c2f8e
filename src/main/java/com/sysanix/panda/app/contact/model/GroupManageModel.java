/*
 * Exposes the chat groups held by the Hyphenate client as a plain list.
 */
package com.sysanix.panda.app.contact.model;

import com.hyphenate.chat.EMGroup;

import java.util.List;

public interface GroupManageModel {

    List<EMGroup> getAllGroups();
}
