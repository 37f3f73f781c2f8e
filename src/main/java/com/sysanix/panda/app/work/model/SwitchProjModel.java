/*
 * Declares the project switcher's operations: listing the user's projects, counting undealt
 * reports per project, and changing the current project. All three report to one listener with
 * success and error pairs.
 */
package com.sysanix.panda.app.work.model;

public interface SwitchProjModel {
    /**
     * The counts arrive as a single string through onGetUnDealCountSuccess.
     */
    void getProjUnDealCounts(int userNo, OnSwitchProjListener listener);
    void  getUserAllProjs(int userNo, OnSwitchProjListener listener);
    void updCurrentProj(int userNo, int projNo, OnSwitchProjListener listener);

    interface OnSwitchProjListener {
        void onGetProjInfosSuccess(String jsonArray);
        void onGetProjInfosError(String error);

        // 更新用户当前项目成功的监听
        void onUpdCurrentProjSuccess();
        void onUpdCurrentProjError(String error);

        // 获取项目未办理工作报告的数量的监听
        void onGetUnDealCountSuccess(String unDelCounts);
        void onGetUnDelCountError(String error);
    }

}
