/*
 * Pairs the requests and callbacks of the project-management screen. Each Presenter method starts
 * one request, and ManagerProjectPresenter answers it through the matching View callback; for
 * example, getProjectMembers is answered by onGetProjectMemberSuccess.
 */
package com.sysanix.panda.new_model.ui;

import com.sysanix.panda.bean.ProjectBean;
import com.sysanix.panda.bean.UserBean;
import com.sysanix.panda.new_model.base.BaseView;

import java.util.List;

public class ManagerProjectContract {

    public interface View extends BaseView {

        void onGetProjectListSuccess(List<ProjectBean> projectList);

        /**
         * count is the Integer the model reports after adding members. It is unboxed when passed
         * in.
         */
        void onAddProjectMembersSuccess(int count);

        void onGetProjectMemberSuccess(List<UserBean> memberList);

        void onUpdateProjectMemberSuccess(boolean isSuccess);

        void onDeleteProjectMembersSuccess(boolean isSuccess);

        void onDeleteProjectSuccess(boolean isSuccess);

        void onGetProjectSuccess(ProjectBean projectBean);

        /**
         * The only callback here that ManagerProjectPresenter also calls on failure. In that case
         * it passes false and the bean that was submitted.
         */
        void onUpdateProjectResult(boolean isSuccess, ProjectBean projectBean);
    }

    public interface Presenter {

        void getProjectList(int userNo);

        void addProjectMembers(List<Integer> userNoList, int projectNo);

        void getProjectMembers(int projectNo, int exceptUserNo);

        void updateMemberIdentity(int projectNo, int userNo, boolean isManager);

        void deleteProjectMember(int projectNo, int userNo);

        void deleteProject(int projectNo);

        void getProjectByNo(int userNo, int projectNo);

        void updateProject(ProjectBean projectBean);
    }
}
