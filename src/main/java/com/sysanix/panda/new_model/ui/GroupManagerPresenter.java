/*
 * Forwards group-management requests from the view to CommonModel and sends each HttpObserver
 * result back to GroupManagerContract.View. Each public method starts one model call and returns
 * at once, and the result arrives later in onSuccess or onFailure. Most failure paths close the
 * loading indicator and pass the error code and exception message to showErrorMsg. Most success
 * paths also close loading before delivering the data. No state is kept between calls, so requests
 * can run in any order and may overlap.
 */
package com.sysanix.panda.new_model.ui;

import android.text.TextUtils;

import com.sysanix.panda.bean.ReportBean;
import com.sysanix.panda.bean.UserBean;
import com.sysanix.panda.new_model.base.BasePresenter;
import com.sysanix.panda.new_model.http.observer.HttpObserver;

import java.util.List;

public class GroupManagerPresenter extends BasePresenter<GroupManagerContract.View, CommonModel> implements GroupManagerContract.Presenter {

    @Override
    public void getReportByGroupId(String groupId) {
        // On success the ReportBean goes to onGetReportSuccess as returned, and closing the
        // loading indicator is left to the view; only the failure path closes it here.
        getModel().getReportByGroupId(groupId, new HttpObserver<ReportBean>() {
            @Override
            public void onSuccess(ReportBean data) {
                getView().onGetReportSuccess(data);
            }

            @Override
            public void onFailure(String code, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(code, e.getMessage());
            }
        });
    }

    @Override
    public void loadGroupMembers(String groupId, int pageIndex, String keyword) {
        // pageIndex and keyword go to the model unchanged, and the returned page of UserBean is
        // delivered as is, so paging and merging pages are up to the view.
        getModel().getGroupMembers(groupId, pageIndex, keyword, new HttpObserver<List<UserBean>>() {
            @Override
            public void onSuccess(List<UserBean> data) {
                getView().closeLoading();
                getView().onGetGroupMembersSuccess(data);
            }

            @Override
            public void onFailure(String code, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(code, e.getMessage());
            }
        });
    }

    @Override
    public void deleteMember(String groupId, String userId) {
        // On success the view receives the string the server returned, not the removed userId.
        getModel().deleteIMGroupMember(groupId, userId, new HttpObserver<String>() {
            @Override
            public void onSuccess(String data) {
                getView().closeLoading();
                getView().onDeleteGroupMemberSuccess(data);
            }

            @Override
            public void onFailure(String code, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(code, e.getMessage());
            }
        });
    }

    @Override
    public void addGroupMembers(String groupId, List<String> userIds) {
        // The whole userIds list goes out in one request, and the String array returned on success
        // is passed to the view unchanged.
        getModel().addIMGroupMembers(groupId, userIds, new HttpObserver<String[]>() {
            @Override
            public void onSuccess(String[] data) {
                getView().closeLoading();
                getView().onAddGroupMemberSuccess(data);
            }

            @Override
            public void onFailure(String code, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(code, e.getMessage());
            }
        });
    }

    @Override
    public void logoutGroup(String groupId, String userId) {
        // Same shape as deleteMember: close loading, then hand the server's string to
        // onLogoutGroupSuccess or report the error.
        getModel().logoutIMGroup(groupId, userId, new HttpObserver<String>() {
            @Override
            public void onSuccess(String data) {
                getView().closeLoading();
                getView().onLogoutGroupSuccess(data);
            }

            @Override
            public void onFailure(String code, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(code, e.getMessage());
            }
        });
    }

    @Override
    public void dissolveGroup(String groupId) {
        // Only the group id is sent, and the server's string reply is delivered to
        // onDissolveGroupSuccess after loading is closed.
        getModel().dissolveIMGroup(groupId, new HttpObserver<String>() {
            @Override
            public void onSuccess(String data) {
                getView().closeLoading();
                getView().onDissolveGroupSuccess(data);
            }

            @Override
            public void onFailure(String code, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(code, e.getMessage());
            }
        });
    }

    @Override
    public void unBinderReport(int reportId, String groupId) {
        // Calls the model's bindReportAndGroup with reportId and groupId, and forwards its Boolean
        // result to onUnBinderReportAndGroupSuccess without closing loading on that path.
        getModel().bindReportAndGroup(reportId, groupId, new HttpObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                getView().onUnBinderReportAndGroupSuccess(data);
            }

            @Override
            public void onFailure(String code, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(code, e.getMessage());
            }
        });
    }

    @Override
    public void getProjectNameByGroupId(String groupId) {
        getModel().getProjectNameByGroupId(groupId, new HttpObserver<List<String>>() {
            @Override
            public void onSuccess(List<String> data) {
                // Only the first entry is used, and only when the list is non-null and non-empty
                // and that entry is non-empty. For example, ["A", "B"] delivers "A", while ["",
                // "B"] delivers nothing.
                if (data != null && !data.isEmpty() && !TextUtils.isEmpty(data.get(0))) {
                    getView().onGetProjectNameSuccess(data.get(0));
                }
            }

            // Failures are not passed to the view, so the project name simply stays unset.
            @Override
            public void onFailure(String code, Throwable e) {

            }
        });
    }
}
