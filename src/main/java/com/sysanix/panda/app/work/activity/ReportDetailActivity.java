/*
 * Displays one report in a RecyclerView and offers send, export and share actions from icons in
 * the title bar. All of the logic is delegated to ReportDetailPresenterImpl through
 * ReportDetailView. The report, its detail parameters and whether it was opened from the report
 * library all come from extras on the current intent, read each time the presenter asks. The
 * presenter chooses which title icons appear through the visibility setters. It also receives the
 * decide dialog's confirm click, activity results and icon clicks.
 */
package com.sysanix.panda.app.work.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysanix.panda.R;
import com.sysanix.panda.app.work.presenter.ReportDetailPresenter;
import com.sysanix.panda.app.work.presenter.impl.ReportDetailPresenterImpl;
import com.sysanix.panda.app.work.view.ReportDetailView;
import com.sysanix.panda.base.BaseActivity;
import com.sysanix.panda.bean.ReportBean;
import com.sysanix.panda.type.ReportDetail;
import com.sysanix.panda.utils.DialogUtil;
import com.sysanix.panda.utils.ToastUtil;
import com.sysanix.panda.utils.UIUtil;

/*
 * 文件名: ReportDetailActivity
 * 描    述:  报告详情
 */
public class ReportDetailActivity extends BaseActivity implements ReportDetailView {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.title_send)
    ImageView titleSend;
    @BindView(R.id.title_export)
    ImageView titleExport;
    @BindView(R.id.title_share)
    ImageView titleShare;
    private ReportDetailPresenter mPresenter;
    /**
     * Source of all three extras; onNewIntent swaps it, so later reads see the newest launch.
     */
    private Intent mReportIntent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_detail);
        ButterKnife.bind(this);

        mReportIntent = getIntent();


        // Created after the intent is stored, so getReport and getReportDetail already have extras
        // to read.
        mPresenter = new ReportDetailPresenterImpl(this);
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        mReportIntent = newIntent;
        // Replaces the presenter, so the one serving this screen is built after the new intent is
        // in place.
        mPresenter = new ReportDetailPresenterImpl(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //需在有效的 Activity 中设置 dialog 弹窗
        initDialogListener();
    }


    @Override
    public String setTitle() {
        return UIUtil.getString(R.string.report);
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerview;
    }

    @Override
    public ReportBean getReport() {
        // Returns null when the intent has no "data" extra, since casting null passes it through.
        return (ReportBean) mReportIntent.getSerializableExtra("data");
    }

    @Override
    public ReportDetail getReportDetail() {
        // The "param" extra follows the same rule and is read as a ReportDetail.
        return (ReportDetail) mReportIntent.getSerializableExtra("param");
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE; setShareVisible and
     * setTitleSendVisiable take the same values.
     */
    @Override
    public void setExportVisible(int visible) {
        titleExport.setVisibility(visible);
    }

    @Override
    public void setShareVisible(int visible) {
        titleShare.setVisibility(visible);
    }

    @Override
    public boolean isFromReportLib() {
        // Stays false unless the launcher set "FROM_REPORT_LIB" to true.
        return mReportIntent.getBooleanExtra("FROM_REPORT_LIB", false);
    }

    @Override
    public void setTitleSendVisiable(int visible) {
        titleSend.setVisibility(visible);
    }

    @Override
    public void showLoadingDialog(String message) {
        DialogUtil.getInstance(mContext).showLoadingDialog(message);
    }

    @Override
    public void showWarningDialog(String message) {
        DialogUtil.getInstance(mContext).showWarningDialog(message);
    }

    @Override
    public void showDecideDialog(String message) {
        DialogUtil.getInstance(mContext).showDecideDialog(message);
    }

    @Override
    public void dismissDialog() {
        DialogUtil.getInstance(mContext).dismissDialog();
    }

    @Override
    public void initDialogListener() {
        // The listener reads mPresenter when confirm is pressed, not when it is registered, so a
        // presenter replaced in onNewIntent still receives the click.
        DialogUtil.getInstance(mContext).setOnDecideConfirmClickListener(new DialogUtil.OnDecideConfirmClickListener() {
            @Override
            public void decideConfirmClick() {
                mPresenter.onDeciceClick();
            }
        });
    }

    @Override
    public void showToast(String message) {
        ToastUtil.show(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * One handler serves all three title icons and tells them apart by view id. The send icon
     * first has the presenter check the response parameters, the export icon opens the report, and
     * the share icon shares it.
     */
    @OnClick({R.id.title_send, R.id.title_export, R.id.title_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_send:
                mPresenter.checkResponseParams();
                break;
            case R.id.title_export:
                mPresenter.openReport();
                break;
            case R.id.title_share:
                mPresenter.shareReport();
                break;
        }
    }
}
