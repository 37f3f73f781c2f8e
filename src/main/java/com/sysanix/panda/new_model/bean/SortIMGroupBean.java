/*
 * Wraps a Hyphenate EMGroup as a SortBean so chat groups can be listed and sorted like other
 * contacts.
 */
package com.sysanix.panda.new_model.bean;

import com.hyphenate.chat.EMGroup;
import com.sysanix.panda.bean.SortBean;

/**
 * 群组联系人Bean
 */
public class SortIMGroupBean extends SortBean {

    private EMGroup group;

    public SortIMGroupBean() {
    }

    public SortIMGroupBean(EMGroup group) {
        this.group = group;
    }

    public EMGroup getGroup() {
        return group;
    }

    public void setGroup(EMGroup group) {
        this.group = group;
    }

    @Override
    public void chooseSortText(String letters) {
        setSortText(letters);
    }

    @Override
    public String toString() {
        return "SortIMGroupBean{" +
                "group=" + group +
                '}';
    }
}
