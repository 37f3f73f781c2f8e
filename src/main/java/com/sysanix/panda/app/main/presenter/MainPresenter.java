/*
 * Operations the main screen asks of its presenter: tab fragments, tab switching, unread count,
 * report lookup and teardown.
 */
package com.sysanix.panda.app.main.presenter;

import android.widget.RadioGroup;

public interface MainPresenter {
    void initFragment();

    void initListener(RadioGroup radioGroup);

    void getUnReadMsgCount();

    void getReportByNo(Integer reportNo);

    void onAtivityDestory();
}
