/*
 * Returns whatever group list the Hyphenate client's group manager currently holds, with no
 * filtering or copying of its own.
 */
package com.sysanix.panda.app.contact.model.impl;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.sysanix.panda.app.contact.model.GroupManageModel;

import java.util.List;

public class GroupManageModelImpl implements GroupManageModel {

    @Override
    public List<EMGroup> getAllGroups() {
        return EMClient.getInstance().groupManager().getAllGroups();
    }
}
