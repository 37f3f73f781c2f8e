/*
 * Presenter contract for searching reports by start time, end time and status, then sending the
 * request.
 */
package com.sysanix.panda.app.work.presenter;

public interface ReportLibSearchPresenter {

    void initView();

    void updStartTime();

    void updEndTime();

    void updStatus();

    void toRequest();

}
