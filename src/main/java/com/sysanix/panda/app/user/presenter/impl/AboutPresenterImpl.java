/*
 * Opens pages from the about screen: each method builds an explicit Intent for one page and starts
 * it from the Activity that UIUtil resolves from the given Context.
 */
package com.sysanix.panda.app.user.presenter.impl;

import android.content.Context;
import android.content.Intent;

import com.sysanix.panda.app.user.activity.ScanDownloadActivity;
import com.sysanix.panda.app.user.activity.WelcomePageActivity;
import com.sysanix.panda.app.user.presenter.AboutPresenter;
import com.sysanix.panda.app.user.view.AboutView;
import com.sysanix.panda.app.work.activity.CommonWebActivity;
import com.sysanix.panda.utils.UIUtil;

public class AboutPresenterImpl implements AboutPresenter {

    private AboutView mAboutView;

    public AboutPresenterImpl(AboutView aboutView) {
        mAboutView = aboutView;
    }

    @Override
    public void startWelcomePage(Context context) {
        Intent intent = new Intent(context, WelcomePageActivity.class);
        // Starting from the Activity rather than a bare Context means no FLAG_ACTIVITY_NEW_TASK is
        // needed.
        UIUtil.getActivity(context).startActivity(intent);
    }

    @Override
    public void startService(Context context) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        // Reuses the generic web page activity; the page address and a fixed title travel in the
        // extra_url and extra_page_title keys.
        intent.putExtra("extra_url", "http://service.example/ServiceAgreement.html");
        intent.putExtra("extra_page_title", "\u670D\u52A1\u534F\u8BAE");
        UIUtil.getActivity(context).startActivity(intent);
    }

    @Override
    public void startScan(Context context) {
        Intent intent = new Intent(context, ScanDownloadActivity.class);
        UIUtil.getActivity(context).startActivity(intent);
    }
}
