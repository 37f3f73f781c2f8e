/*
 * Serializable bundle for a member chooser; both lists start empty rather than null, and the
 * setters replace the list objects outright.
 */
package com.sysanix.panda.bean.choosecontacts;

import com.sysanix.panda.bean.SortBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 选择成员页面的参数：标题、是否多选、全部成员、已选成员
 */
public class ChooseMemberParam implements Serializable {

    private String title;
    private boolean multiple;
    /**
     * SortBean is Serializable, but each element's subclass fields must be too, or serializing
     * this object fails.
     */
    private ArrayList<SortBean> allMembers = new ArrayList<>();
    /**
     * The getters return the live lists, so changes made through them alter this object.
     */
    private ArrayList<SortBean> checkedMembers = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isMultiple() {
        return multiple;
    }

    public void setMultiple(boolean multiple) {
        this.multiple = multiple;
    }

    public ArrayList<SortBean> getAllMembers() {
        return allMembers;
    }

    public void setAllMembers(ArrayList<SortBean> allMembers) {
        this.allMembers = allMembers;
    }

    public ArrayList<SortBean> getCheckedMembers() {
        return checkedMembers;
    }

    public void setCheckedMembers(ArrayList<SortBean> checkedMembers) {
        this.checkedMembers = checkedMembers;
    }
}
