/*
 * Defines the workbench screen's contract. The presenter requests banners, a user's projects,
 * unread report counts, project membership checks, project binding and pending counts across all
 * projects. Each request has its own view success callback, and no failure callbacks are declared
 * beyond those BaseView provides.
 */
package com.sysanix.panda.new_model.ui;

import com.sysanix.panda.bean.BannerBean;
import com.sysanix.panda.bean.ProjectBean;
import com.sysanix.panda.new_model.base.BaseView;
import com.sysanix.panda.new_model.bean.ReportCountBean;

import java.util.List;

public class WorkBenchContract {

    public interface View extends BaseView {

        void onGetBannerSuccess(List<BannerBean> result);

        void onGetProjectListSuccess(List<ProjectBean> result);

        void onGetUnReadCountSuccess(List<Integer> counts);

        void onGetProjectIsContainUserSuccess(int projectId);

        /**
         * Carries projectId with the result so the view knows which bind attempt the boolean
         * refers to.
         */
        void onUpdateBindProjectSuccess(int projectId, boolean isSuccess);

        void onGetAllProjectPendingCountSuccess(List<ReportCountBean> reportCountBeanList);
    }

    public interface Presenter {

        void getBanner();

        void getProjectList(int userId);

        void getUnReadReportCount(int projectId, int userId);

        void checkProjectIsContainUser(int projectId, int userId);

        void updateBindProject(int projectId, int userId);

        void getAllProjectPendingCount(int userId);
    }
}
