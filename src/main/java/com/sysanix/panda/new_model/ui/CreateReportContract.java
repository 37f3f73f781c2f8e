/*
 * MVP contract for the create/edit report screen. Each of the six Presenter requests has one
 * matching View success callback, and the View also inherits the loading and error methods from
 * BaseView.
 */
package com.sysanix.panda.new_model.ui;

import com.sysanix.panda.bean.ReportBean;
import com.sysanix.panda.bean.UserBean;
import com.sysanix.panda.new_model.base.BaseView;

import java.util.List;

public class CreateReportContract {

    public interface Presenter {

        /**
         * rectifier is a primitive here but nullable in updateReport; createUserId may be null.
         */
        void createReport(String subject, String content, List<Integer> photoIds, int reportType,
                          int rectifier, Integer createUserId, List<Integer> ccPerson);

        void updateReport(int reportNo, String subject, String content, List<Integer> photoIds,
                          Integer rectifier, List<Integer> ccPerson);

        void loadReportByNo(int reportNo);

        void getProjectMembers(int projectId, int roleType);

        void deleteReport(int reportNo);

        void publishReport(int reportNo);
    }

    public interface View extends BaseView {

        /**
         * Receives the number the server assigned, which the later update, publish and delete
         * calls take as reportNo.
         */
        void onCreateReportSuccess(int reportNo);

        void onUpdateReportSuccess(boolean isSuccess);

        void onGetReportSuccess(ReportBean reportBean);

        void onLoadReportMemberSuccess(List<UserBean> userBeans);

        void onDeleteReportSuccess(Boolean deleteReport);

        void onPublishReportSuccess(Boolean publishReport);
    }
}
