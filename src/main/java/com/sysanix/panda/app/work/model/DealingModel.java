/*
 * Declares the in-progress report list: a paged query, plus reading and updating the user's
 * project through the shared switch-project listener. Errors arrive as text.
 */
package com.sysanix.panda.app.work.model;

import com.sysanix.panda.base.BaseSwitchModel;
import com.sysanix.panda.bean.ProjectBean;

public interface DealingModel {
    /**
     * Takes userNo before projNo, while getUserProjInfo below takes projNo first.
     */
    void getDealingReports( int userNo,int projNo, int rmin, int curCount,OnGetDealingReportListener listener);

    void getUserProjInfo(int projNo, int userNo, BaseSwitchModel.OnSwitchProjListener listener);

    void updUserProj(int userNo, ProjectBean bean, BaseSwitchModel.OnSwitchProjListener listener);

    interface OnGetDealingReportListener {
        void onGetDealingReportSuccess(String jsonArray);
        void ongetDealingReportError(String error);
    }
}
