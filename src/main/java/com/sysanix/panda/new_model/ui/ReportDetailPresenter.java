/*
 * Fetches report data and performs report actions through the shared CommonModel, forwarding each
 * outcome to the attached report-detail view. Every method makes one model call with an
 * HttpObserver. Its onSuccess passes the result to the matching view callback, and its onFailure
 * closes the loading indicator and shows the error code with the throwable's message. Success of
 * the member, report and view-time calls leaves the loading indicator open, while the flow,
 * operation, group, transmit and supervisor calls close it on success.
 */
package com.sysanix.panda.new_model.ui;

import com.hyphenate.chat.EMGroup;
import com.sysanix.panda.bean.ReportBean;
import com.sysanix.panda.bean.ReportFlowBean;
import com.sysanix.panda.bean.UserBean;
import com.sysanix.panda.new_model.base.BasePresenter;
import com.sysanix.panda.new_model.http.observer.HttpObserver;

import java.util.List;

/**
 * Callbacks reach the view through getView() at the moment they fire, not at the moment the
 * request is made.
 */
public class ReportDetailPresenter extends BasePresenter<ReportDetailContract.View, CommonModel>
        implements ReportDetailContract.Presenter {

    @Override
    public void loadProjectMembers(int ownerNo, int projectNo) {
        // Success hands the list straight to the view without closing loading.
        getModel().getProjectMembers(ownerNo, projectNo, new HttpObserver<List<UserBean>>() {
            @Override
            public void onSuccess(List<UserBean> members) {
                getView().onLoadProjectMembersSuccess(members);
            }

            @Override
            public void onFailure(String errorCode, Throwable throwable) {
                // Failure closes loading before showing the error; every observer below repeats
                // this pattern.
                getView().closeLoading();
                getView().showErrorMsg(errorCode, throwable.getMessage());
            }
        });
    }

    @Override
    public void getReportByNo(int reportNo) {
        getModel().getReportByNo(reportNo, new HttpObserver<ReportBean>() {
            @Override
            public void onSuccess(ReportBean bean) {
                getView().onGetReportSuccess(bean);
            }

            @Override
            public void onFailure(String errorCode, Throwable throwable) {
                getView().closeLoading();
                getView().showErrorMsg(errorCode, throwable.getMessage());
            }
        });
    }

    @Override
    public void updateReportViewTime(int reportNo, int userNo) {
        // The model takes userNo before reportNo, the reverse of this method's parameter order.
        getModel().updateViewReportTime(userNo, reportNo, new HttpObserver<Object>() {
            @Override
            public void onSuccess(Object result) {
                getView().onUpdateViewReportTimeSuccess();
            }

            @Override
            public void onFailure(String errorCode, Throwable throwable) {
                getView().closeLoading();
                getView().showErrorMsg(errorCode, throwable.getMessage());
            }
        });
    }

    @Override
    public void loadReportFlow(int reportNo) {
        getModel().getReportFlow(reportNo, new HttpObserver<List<ReportFlowBean>>() {
            @Override
            public void onSuccess(List<ReportFlowBean> flows) {
                // Closes loading before delivering the flow, unlike the member, report and
                // view-time reads above.
                getView().closeLoading();
                getView().onLoadReportFlowSuccess(flows);
            }

            @Override
            public void onFailure(String errorCode, Throwable throwable) {
                getView().closeLoading();
                getView().showErrorMsg(errorCode, throwable.getMessage());
            }
        });
    }

    @Override
    public void rectifyReport(int reportNo, boolean isPass, String opinion, List<Integer> rectifyPics) {
        // The Boolean result is unboxed into onOperateReportSuccess(boolean), so a null result
        // throws NullPointerException. Confirm and rollback handling share the same callback.
        getModel().rectifyReport(reportNo, isPass, opinion, rectifyPics, new HttpObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                getView().closeLoading();
                getView().onOperateReportSuccess(result);
            }

            @Override
            public void onFailure(String errorCode, Throwable throwable) {
                getView().closeLoading();
                getView().showErrorMsg(errorCode, throwable.getMessage());
            }
        });
    }

    @Override
    public void confirmReport(int reportNo, boolean isFinish, String opinion, List<Integer> confirmPics) {
        getModel().confirmReport(reportNo, isFinish, opinion, confirmPics, new HttpObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                getView().closeLoading();
                getView().onOperateReportSuccess(result);
            }

            @Override
            public void onFailure(String errorCode, Throwable throwable) {
                getView().closeLoading();
                getView().showErrorMsg(errorCode, throwable.getMessage());
            }
        });
    }

    @Override
    public void dealRollbackReport(int reportNo, boolean isRectify, String opinion, List<Integer> dealPics) {
        getModel().dealRollbackReport(reportNo, isRectify, opinion, dealPics, new HttpObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                getView().closeLoading();
                getView().onOperateReportSuccess(result);
            }

            @Override
            public void onFailure(String errorCode, Throwable throwable) {
                getView().closeLoading();
                getView().showErrorMsg(errorCode, throwable.getMessage());
            }
        });
    }

    @Override
    public void createIMGroupAndBindReport(String groupName, String groupDescription,
                                             String[] members, String weChatUserNos, int reportNo) {
        // The model receives the arguments unchanged and returns the created group to the view.
        getModel().createIMGroupAndBindReport(groupName, groupDescription, members, weChatUserNos,
                reportNo, new HttpObserver<EMGroup>() {
                    @Override
                    public void onSuccess(EMGroup group) {
                        getView().closeLoading();
                        getView().onCreateIMGroupAndBindReportSuccess(group);
                    }

                    @Override
                    public void onFailure(String errorCode, Throwable throwable) {
                        getView().closeLoading();
                        getView().showErrorMsg(errorCode, throwable.getMessage());
                    }
                });
    }

    @Override
    public void transmitReport(int reportNo, int senderNo) {
        getModel().transmitReport(reportNo, senderNo, new HttpObserver<Integer>() {
            @Override
            public void onSuccess(Integer groupId) {
                getView().closeLoading();
                // groupId is unboxed to int for the view callback, so a null value throws
                // NullPointerException.
                getView().onTransmitReportSuccess(groupId);
            }

            @Override
            public void onFailure(String errorCode, Throwable throwable) {
                getView().closeLoading();
                getView().showErrorMsg(errorCode, throwable.getMessage());
            }
        });
    }

    @Override
    public void loadSupervisorMembers(int projectNo, List<Integer> userNos) {
        // The value named projectNo here is the ownerNo of the contract, passed to
        // getUserListByOwnerNo together with the requested user numbers.
        getModel().getUserListByOwnerNo(projectNo, userNos, new HttpObserver<List<UserBean>>() {
            @Override
            public void onSuccess(List<UserBean> members) {
                getView().closeLoading();
                // Overwrites each returned member's No with the userNos entry at the same index,
                // so the response is taken to be in request order. For example, userNos [7, 12]
                // with two members sets their No to 7 and then 12. A response longer than userNos
                // makes get(i) throw IndexOutOfBoundsException.
                for (int i = 0; i < members.size(); i++) {
                    UserBean member = members.get(i);
                    member.No = userNos.get(i);
                }
                getView().onGetSupervisorMembersSuccess(members);
            }

            @Override
            public void onFailure(String errorCode, Throwable throwable) {
                getView().closeLoading();
                getView().showErrorMsg(errorCode, throwable.getMessage());
            }
        });
    }
}
