/*
 * Shows the pending list for one project in a pull-to-refresh list with an empty-state label. A
 * DealingPresenterImpl reads the list, project number, context and dialog methods through the
 * DealingView interface. The project number comes from the launching intent, which is replaced
 * whenever a new intent arrives. When the screen is destroyed it posts a sticky event so work
 * views can refresh.
 */
package com.sysanix.panda.app.work.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysanix.panda.R;
import com.sysanix.panda.app.work.presenter.DealingPresenter;
import com.sysanix.panda.app.work.presenter.impl.DealingPresenterImpl;
import com.sysanix.panda.app.work.view.DealingView;
import com.sysanix.panda.base.BaseActivity;
import com.sysanix.panda.bean.event.UpdWorkViewEvent;
import com.sysanix.panda.utils.DialogUtil;
import com.sysanix.panda.utils.ToastUtil;
import com.sysanix.panda.utils.UIUtil;
import com.sysanix.panda.widget.ptr.PTRListView;

import org.greenrobot.eventbus.EventBus;

/**
 * 待处理
 */

public class DealingActivity extends BaseActivity implements DealingView {

    @BindView(R.id.listview)
    PTRListView listview;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    private DealingPresenter mPresenter;
    private Intent mReportIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealing);
        ButterKnife.bind(this);

        // While the list's adapter has no rows, tvEmpty is shown in its place.
        listview.setEmptyView(tvEmpty);
        mReportIntent = getIntent();

        mPresenter = new DealingPresenterImpl(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mReportIntent = intent;
        // A fresh presenter is built for the new intent, so it reads the new project number. The
        // dialog listener reads mPresenter at click time, so it reaches this new presenter.
        mPresenter = new DealingPresenterImpl(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The confirm listener is set again on every resume rather than once, so the decide dialog
        // calls back into this screen's presenter whenever the screen is in front.
        initDialog();
    }

    @Override
    public String setTitle() {
        return UIUtil.getString(R.string.dealing);
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public PTRListView getListView() {
        return listview;
    }

    @Override
    public int getProjNo() {
        // Returns -1 when the intent carries no "projectNo" extra.
        return mReportIntent.getIntExtra("projectNo", -1);
    }

    @Override
    public void showWarningDialog(String content) {
        DialogUtil.getInstance(mContext).showWarningDialog(content);
    }

    @Override
    public void showLoadingDialog(String content) {
        DialogUtil.getInstance(mContext).showLoadingDialog(content);
    }

    @Override
    public void showDecideDialog(String content) {
        DialogUtil.getInstance(mContext).showDecideDialog(content);
    }

    @Override
    public void initDialog() {
        DialogUtil.getInstance(mContext).setOnDecideConfirmClickListener(new DialogUtil.OnDecideConfirmClickListener() {
            @Override
            public void decideConfirmClick() {
                mPresenter.onDecide();
            }
        });
    }

    @Override
    public void dismissDialog() {
        DialogUtil.getInstance(mContext).dismissDialog();
    }

    @Override
    public void showToast(String content) {
        ToastUtil.show(content);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted as sticky, so a subscriber that registers after this screen closes still receives
        // the latest update event.
        EventBus.getDefault().postSticky(new UpdWorkViewEvent());
    }
}
