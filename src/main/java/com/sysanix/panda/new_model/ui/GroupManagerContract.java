/*
 * Pairs the group details screen with its presenter: Presenter lists the group operations the
 * screen requests, and View lists the callbacks through which each result returns.
 */
package com.sysanix.panda.new_model.ui;

import com.sysanix.panda.bean.ReportBean;
import com.sysanix.panda.bean.UserBean;
import com.sysanix.panda.new_model.base.BaseView;

import java.util.List;

public class GroupManagerContract {

    public interface View extends BaseView {
        void onGetReportSuccess(ReportBean reportBean);

        void onGetGroupMembersSuccess(List<UserBean> groupMembers);

        void onDeleteGroupMemberSuccess(String easemobId);

        void onAddGroupMemberSuccess(String[] easemobIds);

        void onLogoutGroupSuccess(String easemobId);

        void onDissolveGroupSuccess(String groupId);

        void onUnBinderReportAndGroupSuccess(boolean isSuccess);

        void onGetProjectNameSuccess(String projectName);
    }

    public interface Presenter {

        void getReportByGroupId(String groupId);

        /**
         * Takes the current user's number and the owner's chat id along with the group id.
         */
        void loadGroupMembers(String groupId, int currentUserNo, String ownerEasemobId);

        void deleteMember(String groupId, String easemobId);

        void addGroupMembers(String groupId, List<String> easemobId);

        void logoutGroup(String groupId, String createUserEasemobId);

        void dissolveGroup(String groupId);

        /**
         * The shown screen passes null for groupId and only the report number identifies the
         * unbind.
         */
        void unBinderReport(int reportNo, String groupId);

        void getProjectNameByGroupId(String groupId);
    }
}
