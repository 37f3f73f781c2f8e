/*
 * Contract for managing a chat group and the report linked to it: fetching member names and their
 * details, removing, adding, leaving or destroying members and the group, listing local contacts,
 * and checking or breaking the report link. Every asynchronous operation reports through one
 * OnGroupInfoListener, so a listener receives the callbacks of all operations and tells them apart
 * only by which method is called.
 */
package com.sysanix.panda.app.message.model;

import com.sysanix.panda.bean.SortBean;

import java.util.ArrayList;
import java.util.List;

public interface GroupInfoModel {
    void loadGroupMembers(String groupId, OnGroupInfoListener listener);

    void getMembersInfo(List<String> easemobIds, OnGroupInfoListener listener);

    void removeFromGroup(String groupId, String struserName, OnGroupInfoListener listener);

    ArrayList<SortBean> getAllContacts();

    void addGroupMembers(String groupId, List<SortBean> sortBeans, OnGroupInfoListener listener);

    void checkReportExit(String groupId, OnGroupInfoListener listener);

    void destoryGroup(String groupId, OnGroupInfoListener listener);

    void leaveGroup(String groupId, OnGroupInfoListener listener);

    void disConnectReport(int reportNo, OnGroupInfoListener listener);

    /**
     * Success and error methods come in pairs, one pair per operation; the errors of the member
     * list, remove, add, destroy and leave operations carry a numeric code, while the others carry
     * only a message.
     */
    interface OnGroupInfoListener {
        void onGetMemberSuccess(List<String> usernames);

        void onGetMemberError(int code, String error);

        void onGetMemberInfoError(String error);

        void onGetMemberInfoSuccess(String json);

        void onRemoveGroupSuccess();

        void onRemoveGroupError(int code, String error);

        void onAddMembersSuccess();

        void onAddMembersError(int code, String error);

        void onCheckReportExitSuccess(boolean result, int reportNo);

        void onCheckReportExitError(String error);

        void onDestoryGroupSuccess();

        void onDestoryGroupError(int code, String error);

        void onLeaveGroupSuccess();

        void onLeaveGroupError(int code, String error);

        void onDisConnectReportSuccess();

        void onDisConnectReportError(String error);
    }
}
