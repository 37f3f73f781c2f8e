/*
 * Each contract method forwards its arguments to CommonModel with an HttpObserver that relays the
 * asynchronous result to the view. On failure, every method closes the loading indicator and
 * passes the message plus the exception's message to showErrorMsg. On success, only load, delete
 * and publish close loading before calling back. Create, update and member lookup leave closing it
 * to the view's success handler or a follow-up request.
 */
package com.sysanix.panda.new_model.ui;

import com.sysanix.panda.bean.ReportBean;
import com.sysanix.panda.bean.UserBean;
import com.sysanix.panda.new_model.base.BasePresenter;
import com.sysanix.panda.new_model.http.observer.HttpObserver;

import java.util.List;

public class CreateReportPresenter extends BasePresenter<CreateReportContract.View, CommonModel> implements CreateReportContract.Presenter {

    @Override
    public void createReport(String subject, String content, List<Integer> photoIds, int reportType,
                             int rectifier, Integer createUserId, List<Integer> ccPerson) {
        // Loading stays open on success, so onCreateReportSuccess is responsible for closing it or
        // chaining another request that does.
        getModel().createReport(subject, content, photoIds, reportType, rectifier, createUserId, ccPerson,
            new HttpObserver<Integer>() {
                @Override
                public void onSuccess(Integer reportNo) {
                    getView().onCreateReportSuccess(reportNo);
                }

                @Override
                public void onFailure(String msg, Throwable e) {
                    getView().closeLoading();
                    // e.getMessage() is read directly, so the observer must always supply a
                    // non-null throwable.
                    getView().showErrorMsg(msg, e.getMessage());
                }
            });
    }

    @Override
    public void updateReport(int reportNo, String subject, String content, List<Integer> photoIds,
                             Integer rectifier, List<Integer> ccPerson) {
        // The Boolean result is passed to a primitive boolean parameter, so it is unboxed at that
        // call.
        getModel().updateReport(reportNo, subject, content, photoIds, rectifier, ccPerson, new HttpObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean isSuccess) {
                getView().onUpdateReportSuccess(isSuccess);
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(msg, e.getMessage());
            }
        });
    }

    @Override
    public void loadReportByNo(int reportNo) {
        getModel().getReportByNo(reportNo, new HttpObserver<ReportBean>() {
            @Override
            public void onSuccess(ReportBean reportBean) {
                // Closed before the report is delivered, so the view can render its fields
                // straight away.
                getView().closeLoading();
                getView().onGetReportSuccess(reportBean);
            }

            @Override
            public void onFailure(String s, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(s, e.getMessage());
            }
        });
    }

    @Override
    public void getProjectMembers(int projectId, int roleType) {
        // roleType is passed through unchanged; the member list goes to the view with loading
        // still shown.
        getModel().getProjectMembers(projectId, roleType, new HttpObserver<List<UserBean>>() {
            @Override
            public void onSuccess(List<UserBean> userBeans) {
                getView().onLoadReportMemberSuccess(userBeans);
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(msg, e.getMessage());
            }
        });
    }

    @Override
    public void deleteReport(int reportNo) {
        getModel().deleteReport(reportNo, new HttpObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean deleteSuccess) {
                getView().closeLoading();
                // The Boolean is passed through boxed, so the view receives exactly what the
                // server returned.
                getView().onDeleteReportSuccess(deleteSuccess);
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(msg, e.getMessage());
            }
        });
    }

    @Override
    public void publishReport(int reportNo) {
        getModel().publishReport(reportNo, new HttpObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean publishSuccess) {
                getView().closeLoading();
                getView().onPublishReportSuccess(publishSuccess);
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(msg, e.getMessage());
            }
        });
    }
}
