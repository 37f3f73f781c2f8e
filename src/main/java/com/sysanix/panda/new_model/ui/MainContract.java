package com.sysanix.panda.new_model.ui;

import com.sysanix.panda.bean.ReportBean;
import com.sysanix.panda.new_model.base.BaseView;

/**
 * Groups the main screen's contract: the View receives a report and an unread-message count, and
 * the Presenter accepts report-by-number and unread-count requests.
 */
public class MainContract {

    public interface View extends BaseView {
        void onGetReportSuccess(ReportBean reportBean);

        void onGetUnReadMessageCountSuccess(int count);
    }

    public interface Presenter {

        void getReportByNo(int reportNo);

        void getUnReadMessageCount();
    }
}
