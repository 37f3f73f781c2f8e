/*
 * Turns each project-management request from the screen into one call on the CommonModel supplied
 * by BasePresenter. The asynchronous HttpObserver reply is then routed back to the view. getView()
 * is called inside each callback, at the moment the reply arrives. Most success paths close the
 * loading indicator before handing over the result. Every failure path closes it and shows the
 * error code together with the throwable's message.
 */
package com.sysanix.panda.new_model.ui;

import com.sysanix.panda.bean.ProjectBean;
import com.sysanix.panda.bean.UserBean;
import com.sysanix.panda.new_model.base.BasePresenter;
import com.sysanix.panda.new_model.http.observer.HttpObserver;

import java.util.List;

public class ManagerProjectPresenter
        extends BasePresenter<ManagerProjectContract.View, CommonModel>
        implements ManagerProjectContract.Presenter {

    @Override
    public void getProjectByNo(int userNo, int projectNo) {
        getModel().getProjectByNo(userNo, projectNo, new HttpObserver<ProjectBean>() {
            @Override
            public void onSuccess(ProjectBean projectBean) {
                // This success path does not call closeLoading, so the loading indicator stays up
                // unless onGetProjectSuccess hides it.
                getView().onGetProjectSuccess(projectBean);
            }

            @Override
            public void onFailure(String s, Throwable throwable) {
                getView().closeLoading();
                // Reads throwable.getMessage(), so each failure report needs a non-null throwable;
                // a null one would throw NullPointerException here.
                getView().showErrorMsg(s, throwable.getMessage());
            }
        });
    }

    @Override
    public void getProjectMembers(int projectNo, int exceptUserNo) {
        getModel().getProjectMembers(projectNo, exceptUserNo, new HttpObserver<List<UserBean>>() {
            @Override
            public void onSuccess(List<UserBean> userBeen) {
                getView().closeLoading();
                getView().onGetProjectMemberSuccess(userBeen);
            }

            @Override
            public void onFailure(String s, Throwable throwable) {
                getView().closeLoading();
                getView().showErrorMsg(s, throwable.getMessage());
            }
        });
    }

    @Override
    public void updateProject(ProjectBean projectBean) {
        // Sends every field of the bean separately, including CreateTime and CreateUserNo. The
        // bean therefore has to be fully filled in, for example from getProjectByNo, before it is
        // passed here.
        getModel().updateProjectInfo(
                projectBean.No,
                projectBean.Name,
                projectBean.Address,
                projectBean.ManageEnterprise,
                projectBean.Remark,
                projectBean.BeginDate,
                projectBean.EndDate,
                projectBean.CreateTime,
                projectBean.CreateUserNo,
                new HttpObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                getView().closeLoading();
                // aBoolean is unboxed to boolean, so a null result would throw. The same
                // projectBean is handed back so the view knows which values were submitted.
                getView().onUpdateProjectResult(aBoolean, projectBean);
            }

            @Override
            public void onFailure(String s, Throwable throwable) {
                getView().closeLoading();
                getView().showErrorMsg(s, throwable.getMessage());
                // The failure path also reports false with the same bean, so the view receives
                // onUpdateProjectResult on both paths.
                getView().onUpdateProjectResult(false, projectBean);
            }
        });
    }

    @Override
    public void updateMemberIdentity(int projectNo, int userNo, boolean isManager) {
        getModel().updateMemberIdentity(projectNo, userNo, isManager, new HttpObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                getView().closeLoading();
                getView().onUpdateProjectMemberSuccess(aBoolean);
            }

            @Override
            public void onFailure(String s, Throwable throwable) {
                getView().closeLoading();
                getView().showErrorMsg(s, throwable.getMessage());
            }
        });
    }

    @Override
    public void deleteProjectMember(int projectNo, int userNo) {
        getModel().deleteProjectMember(projectNo, userNo, new HttpObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                // As in getProjectByNo, success here skips closeLoading and leaves the indicator
                // to the view's callback.
                getView().onDeleteProjectMembersSuccess(aBoolean);
            }

            @Override
            public void onFailure(String s, Throwable throwable) {
                getView().closeLoading();
                getView().showErrorMsg(s, throwable.getMessage());
            }
        });
    }

    @Override
    public void addProjectMembers(List<Integer> userNoList, int projectNo) {
        getModel().addProjectMembers(userNoList, projectNo, new HttpObserver<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                getView().closeLoading();
                // integer is unboxed when passed to onAddProjectMembersSuccess(int), so a null
                // count would throw NullPointerException.
                getView().onAddProjectMembersSuccess(integer);
            }

            @Override
            public void onFailure(String s, Throwable throwable) {
                getView().closeLoading();
                getView().showErrorMsg(s, throwable.getMessage());
            }
        });
    }

    @Override
    public void getProjectList(int userNo) {
        getModel().getProjectList(userNo, new HttpObserver<List<ProjectBean>>() {
            @Override
            public void onSuccess(List<ProjectBean> projectBeen) {
                getView().closeLoading();
                getView().onGetProjectListSuccess(projectBeen);
            }

            @Override
            public void onFailure(String s, Throwable throwable) {
                getView().closeLoading();
                getView().showErrorMsg(s, throwable.getMessage());
            }
        });
    }

    @Override
    public void deleteProject(int projectNo) {
        getModel().deleteProject(projectNo, new HttpObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                getView().closeLoading();
                getView().onDeleteProjectSuccess(aBoolean);
            }

            @Override
            public void onFailure(String s, Throwable throwable) {
                getView().closeLoading();
                getView().showErrorMsg(s, throwable.getMessage());
            }
        });
    }
}
