package com.sysanix.panda.new_model.ui;

import com.sysanix.panda.bean.BannerBean;
import com.sysanix.panda.bean.ProjectBean;
import com.sysanix.panda.new_model.base.BasePresenter;
import com.sysanix.panda.new_model.bean.ReportCountBean;
import com.sysanix.panda.new_model.http.observer.HttpObserver;

import java.util.List;

/**
 * 工作台的Presenter
 */
public class WorkBenchPresenter extends BasePresenter<WorkBenchContract.View, CommonModel>
        implements WorkBenchContract.Presenter {

    /**
     * On failure the view still gets onGetBannerSuccess, with null instead of a list, so the view
     * must treat null as "no banners".
     */
    @Override
    public void getBanner() {
        getModel().getBanner(new HttpObserver<List<BannerBean>>() {
            @Override
            public void onSuccess(List<BannerBean> response) {
                getView().onGetBannerSuccess(response);
            }

            @Override
            public void onFailure(String errorMsg, Throwable e) {
                getView().onGetBannerSuccess(null);
            }
        });
    }

    @Override
    public void checkProjectIsContainUser(int userId, final int projectNo) {
        // Result codes sent to the view: 1 means the project contains the user, 2 means it does
        // not, 3 means the request failed. Loading is closed on both paths before the code is
        // passed on.
        getModel().checkProjectIsContainUser(userId, projectNo, new HttpObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                getView().closeLoading();
                getView().onGetProjectIsContainUserSuccess(response ? 1 : 2);
            }

            @Override
            public void onFailure(String errorMsg, Throwable e) {
                getView().closeLoading();
                getView().onGetProjectIsContainUserSuccess(3);
            }
        });
    }

    @Override
    public void getProjectList(int userId) {
        getModel().getProjectList(userId, new HttpObserver<List<ProjectBean>>() {
            @Override
            public void onSuccess(List<ProjectBean> response) {
                getView().onGetProjectListSuccess(response);
            }

            @Override
            public void onFailure(String errorMsg, Throwable e) {

            }
        });
    }

    @Override
    public void getUnReadReportCount(int userId, int projectId) {
        getModel().getUnReadReportCount(userId, projectId, new HttpObserver<List<Integer>>() {
            @Override
            public void onSuccess(List<Integer> response) {
                getView().onGetUnReadCountSuccess(response);
            }

            @Override
            public void onFailure(String errorMsg, Throwable e) {

            }
        });
    }

    @Override
    public void getAllProjectPendingCount(int userId) {
        getModel().getAllProjectPendingCount(userId, new HttpObserver<List<ReportCountBean>>() {
            @Override
            public void onSuccess(List<ReportCountBean> response) {
                getView().onGetAllProjectPendingCountSuccess(response);
            }

            @Override
            public void onFailure(String errorMsg, Throwable e) {

            }
        });
    }

    @Override
    public void updateBindProject(int userId, final int projectNo) {
        // projectNo is final so the callback can return which project was bound, along with the
        // server's result.
        getModel().updateBindProject(userId, projectNo, new HttpObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                getView().closeLoading();
                getView().onUpdateBindProjectSuccess(projectNo, response);
            }

            @Override
            public void onFailure(String errorMsg, Throwable e) {

            }
        });
    }

}
