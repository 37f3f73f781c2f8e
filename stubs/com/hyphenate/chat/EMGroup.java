// Stand-in for the Hyphenate IM SDK: a group kept by ImHub (members exclude the owner).
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {
    final String id;
    String name;
    String description;
    String owner;
    final int maxUsers;
    final List<String> members = new ArrayList<>();

    EMGroup(String id, String name, String description, String owner, int maxUsers) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.owner = owner;
        this.maxUsers = maxUsers;
    }

    boolean has(String account) {
        return owner.equals(account) || members.contains(account);
    }

    List<String> everyone() {
        List<String> all = new ArrayList<>(members);
        all.add(0, owner);
        return all;
    }

    public String getGroupId() {
        return id;
    }

    public String getGroupName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getOwner() {
        return owner;
    }

    public int getMaxUserCount() {
        return maxUsers;
    }
}
