/*
 * Shows the about screen: a consult line with a fixed number in the main color, the installed
 * version name, and three tappable rows whose navigation is handed to an AboutPresenterImpl.
 * onCreate binds the views before touching them and creates the presenter last, and every click
 * routed through onViewClicked relies on that presenter being set.
 */
package com.sysanix.panda.app.user.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysanix.panda.R;
import com.sysanix.panda.app.user.presenter.AboutPresenter;
import com.sysanix.panda.app.user.presenter.impl.AboutPresenterImpl;
import com.sysanix.panda.app.user.view.AboutView;
import com.sysanix.panda.base.BaseActivity;
import com.sysanix.panda.utils.UIUtil;
import com.sysanix.panda.widget.KeyValueTextView;

public class AboutActivity extends BaseActivity implements AboutView {
    @BindView(R.id.tv_welcome)
    TextView tvWelcome;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.tv_scan)
    TextView tvScan;
    @BindView(R.id.tv_consult)
    KeyValueTextView tvConsult;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    private AboutPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        tvConsult.setValueTextColor(UIUtil.getColor(R.color.main_color));
        tvConsult.setValueText("555 010 0199");
        // The label is a fixed prefix plus the result of getVersionName, so if the package lookup
        // fails it shows the prefix followed by nothing.
        tvVersion.setText("当前版本 " + getVersionName(this));
        mPresenter = new AboutPresenterImpl(AboutActivity.this);
    }

    /**
     * Looks up this package's PackageInfo through the application context and returns its
     * versionName; on NameNotFoundException it prints the trace and returns the empty string it
     * started with.
     */
    public static String getVersionName(Context context) {
        String version = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getApplicationContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            version = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    @OnClick({R.id.tv_welcome, R.id.tv_service, R.id.tv_scan})
    public void onViewClicked(View view) {
        // Routes by view id, and an id not listed does nothing. Each branch passes mContext, which
        // is inherited from BaseActivity.
        switch (view.getId()) {
            case R.id.tv_welcome:
                mPresenter.startWelcomePage(mContext);
                break;
            case R.id.tv_service:
                mPresenter.startService(mContext);
                break;
            case R.id.tv_scan:
                mPresenter.startScan(mContext);
                break;
        }
    }

    @Override
    public String setTitle() {
        return UIUtil.getString(R.string.user_about);
    }
}
