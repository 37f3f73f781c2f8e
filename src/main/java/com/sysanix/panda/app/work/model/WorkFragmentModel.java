/*
 * Declares what the work tab needs: whether the user has any project, the project list, the
 * current project switch, and several report counts. Project results go to OnWorkFragmentListener
 * and counts go to OnReportCountListener. Single-project counts arrive as int, while the
 * all-projects count arrives as a string.
 */
package com.sysanix.panda.app.work.model;

import com.sysanix.panda.bean.ProjectBean;

public interface WorkFragmentModel {
    // 检查当前用户是否存在项目
    void checkUserExistProj(WorkFragmentModel.OnWorkFragmentListener listener);
    // 获取所有项目
    void getAllProjs(int userNo, WorkFragmentModel.OnWorkFragmentListener listener);
    // 获取用户项目中尚未处理工作报告的数量
    void getProjPendingCount(int userNo, int projId, WorkFragmentModel.OnReportCountListener listener);
    // 获取用户所有项目中尚未处理的数量
    void getAllProjPendingCount(int userNo, WorkFragmentModel.OnReportCountListener listener);
    // 获取用户在指定项目中尚未阅读检阅的办理中工作报告数量
    void getUnReadProjDealingCount(int userNo, int projNo, WorkFragmentModel.OnReportCountListener listener);
    // 获取用户在制定项目中尚未阅读检阅的已办理工作报告数量
    void getUnReadProjFinishCount(int userNo, int projNo, WorkFragmentModel.OnReportCountListener listener);
    // 根据当前项目的变更更改
    void updUserCurrentProj(ProjectBean mCurrentProject, WorkFragmentModel.OnWorkFragmentListener listener);

    interface OnWorkFragmentListener {
        // 检查当前用户是否存在项目的结果监听
        void onCheckProjExistUserSuccess(boolean isExist);
        void onCheckProjExistUserError(String error);
        // 获取所有项目的结果监听
        void onGetAllProjsSuccess(String projects);
        void onGetAllProjsError(String error);
        // 更新用户当前项目的结果监听
        void onUpdCurrentProjSuccess(ProjectBean mCurrentProject);
        void onUpdCurrentProjError(String error);
    }
    interface OnReportCountListener {
        // 获取指定项目中尚未办理的工作报告
        void onGetSingleProjPendingReportCountSuccess(int count);
        void onGetSingleProjPendingReportCountError(String error);
        // 获取所有项目中的未办理的工作报告
        void onGetAllProjPendingReportCountSuccess(String projects);
        void onGetAllProjPendingReportCountError(String error);
        // 获取用户在指定项目中尚未阅读检阅的办理中工作
        void onGetUnReadSingleProjDealingReportCountSuccess(int count);
        void onGetUnReadSingleProjDealingReportCountError(String error);
        // 获取用户在指定项目中尚未阅读检阅的已办理工作数量
        void onGetUnReadSingleProjFinishReportCountSuccess(int count);
        void onGetUnReadSingleProjFinishReportCountError(String error);

    }
}
