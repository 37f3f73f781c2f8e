/*
 * Defines the contact list's data. It gives the unread invite count, the sorted local contact
 * list, a project query about one contact, and adding a contact to a project. All results go
 * through OnContactModelListener.
 */
package com.sysanix.panda.app.contact.model;

import com.sysanix.panda.bean.ProjectBean;
import com.sysanix.panda.bean.SortBean;

import java.util.List;

public interface ContactModel {

    void selectUnReadInviteMsgCount(OnContactModelListener listener);

    void selectContactList(OnContactModelListener listener);

    void getProjExclusiveContact(int projNo, int contactNo, OnContactModelListener listener);

    void addContactToProj(int contactNo, ProjectBean project, OnContactModelListener listener);

    interface OnContactModelListener {
        void onUnReadInviteSuccess(int count);

        void onSelectContactListSuccess(List<SortBean> list);

        /**
         * The success call passes back contactNo so the listener can match the reply to the
         * contact it asked about.
         */
        void onGetProjExclusiveSuccess(String value, int contactNo);

        void onGetProjExclusiveError(String error);

        void onContactToProjSuccess(int contactNo, ProjectBean project);

        void onContactToProjError(String error);
    }
}
