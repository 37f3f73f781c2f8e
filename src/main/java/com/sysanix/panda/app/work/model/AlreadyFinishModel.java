/*
 * Declares the operations behind the finished-reports list: a paged report query, plus reading and
 * updating a user's project. Each operation reports its outcome through a listener instead of
 * returning a value.
 */
package com.sysanix.panda.app.work.model;

import com.sysanix.panda.base.BaseSwitchModel;
import com.sysanix.panda.bean.ProjectBean;

public interface AlreadyFinishModel {

    /**
     * rmin and curCount are passed with the project and user numbers. The result arrives as a JSON
     * array string or as an error text.
     */
    void getAlreadyFinishReports(int projNo, int userNo, int rmin, int curCount, OnGetAreadyFinishReportListener listener);

    void getUserProjInfo(int projNo, int userNo, BaseSwitchModel.OnSwitchProjListener listener);

    void updUserProj(int userNo,ProjectBean bean,BaseSwitchModel.OnSwitchProjListener listener);

    interface OnGetAreadyFinishReportListener {
        void onGetAlreadyFinishReportSuccess(String jsonArray);
        void onGetAlreadyFinishReportError(String error);
    }
}
