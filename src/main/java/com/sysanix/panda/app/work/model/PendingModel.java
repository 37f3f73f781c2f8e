/*
 * Declares the pending-report list: a paged query, plus reading and updating the user's project
 * through the shared switch-project listener.
 */
package com.sysanix.panda.app.work.model;

import com.sysanix.panda.base.BaseSwitchModel;
import com.sysanix.panda.bean.ProjectBean;

public interface PendingModel {

    /**
     * Takes userNo before projNo, unlike getUserProjInfo below.
     */
    void getPendingReports(int userNo, int projNo, int rmin, int curCount, OnPendingListener listener);

    void getUserProjInfo(int projNo, int userNo, BaseSwitchModel.OnSwitchProjListener listener);

    void updUserProj(int userNo, ProjectBean bean, BaseSwitchModel.OnSwitchProjListener listener);

    interface OnPendingListener {
        void onGetPendingReportSuccess(String jsonArray);
        void onGetPendingReportError(String error);
    }
}
