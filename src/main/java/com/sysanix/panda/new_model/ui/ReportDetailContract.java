/*
 * Pairs the report-detail screen's view callbacks with the presenter actions that produce them.
 * The presenter loads project members, the report, its flow and supervisors; it records view time,
 * creates a chat group, transmits the report and submits rectify, confirm or rollback decisions.
 * Each of these is answered by a success callback on the view.
 */
package com.sysanix.panda.new_model.ui;

import com.hyphenate.chat.EMGroup;
import com.sysanix.panda.bean.ReportBean;
import com.sysanix.panda.bean.ReportFlowBean;
import com.sysanix.panda.bean.UserBean;
import com.sysanix.panda.new_model.base.BaseView;

import java.util.List;

public class ReportDetailContract {

    /**
     * Besides these callbacks, it inherits closeLoading and showErrorMsg from BaseView, which the
     * presenter uses on every failure.
     */
    public interface View extends BaseView {
        void onLoadProjectMembersSuccess(List<UserBean> members);

        void onGetReportSuccess(ReportBean bean);

        void onUpdateViewReportTimeSuccess();

        void onCreateIMGroupAndBindReportSuccess(EMGroup group);

        /**
         * Receives the group id produced when the report is transmitted.
         */
        void onTransmitReportSuccess(int groupId);

        void onGetSupervisorMembersSuccess(List<UserBean> members);

        void onLoadReportFlowSuccess(List<ReportFlowBean> flows);

        /**
         * The presenter's rectifyReport, confirmReport and dealRollbackReport all end here,
         * carrying only the boolean result.
         */
        void onOperateReportSuccess(boolean result);
    }

    public interface Presenter {
        void loadProjectMembers(int ownerNo, int projectNo);

        void getReportByNo(int reportNo);

        void updateReportViewTime(int reportNo, int userNo);

        void loadReportFlow(int reportNo);

        /**
         * members is passed as an array, while weChatUserNos is a single string; both go to the
         * model unchanged together with reportNo.
         */
        void createIMGroupAndBindReport(String groupName, String groupDescription,
                                          String[] members, String weChatUserNos,
                                          int reportNo);

        void transmitReport(int reportNo, int senderNo);

        /**
         * The presenter names the first argument projectNo, yet passes it to the model's
         * getUserListByOwnerNo.
         */
        void loadSupervisorMembers(int ownerNo, List<Integer> userNos);

        void rectifyReport(int reportNo, boolean isPass, String opinion, List<Integer> rectifyPics);

        void confirmReport(int reportNo, boolean isFinish, String opinion, List<Integer> confirmPics);

        void dealRollbackReport(int reportNo, boolean isRectify, String opinion, List<Integer> dealPics);

    }
}
