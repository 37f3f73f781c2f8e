/*
 * Forwards the main screen's report lookup and unread-message count requests to the shared model
 * and passes each asynchronous result back to the view. A failed report lookup produces no view
 * callback, while a failed unread-count lookup is reported to the view as a count of zero.
 */
package com.sysanix.panda.new_model.ui;

import com.sysanix.panda.bean.ReportBean;
import com.sysanix.panda.new_model.base.BasePresenter;
import com.sysanix.panda.new_model.http.observer.HttpObserver;

public class MainPresenter extends BasePresenter<MainContract.View, CommonModel> implements MainContract.Presenter {

    @Override
    public void getReportByNo(int reportNo) {
        getModel().getReportByNo(reportNo, new HttpObserver<ReportBean>() {
            @Override
            public void onSuccess(ReportBean reportBean) {
                getView().onGetReportSuccess(reportBean);
            }

            @Override
            public void onFailure(String errorMsg, Throwable t) {

            }
        });
    }

    @Override
    public void getUnReadMessageCount() {
        getModel().getIMUnReadMessageCount(new HttpObserver<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                getView().onGetUnReadMessageCountSuccess(integer);
            }

            @Override
            public void onFailure(String errorMsg, Throwable t) {
                // Reports zero through the same success callback, so the view needs no separate
                // error path for the unread count.
                getView().onGetUnReadMessageCountSuccess(0);
            }
        });
    }
}
