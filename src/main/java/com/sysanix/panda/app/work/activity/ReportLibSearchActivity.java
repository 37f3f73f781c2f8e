/*
 * Search form for the report library. Tapping the status, start-time or end-time row asks
 * ReportLibSearchPresenterImpl to update that value. The presenter writes the resulting text back
 * through setStatus, setStartTime and setEndTime. The request row hands the search to the
 * presenter, and the starting criteria come from the launching intent's "data" extra.
 */
package com.sysanix.panda.app.work.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysanix.panda.R;
import com.sysanix.panda.app.work.presenter.ReportLibSearchPresenter;
import com.sysanix.panda.app.work.presenter.impl.ReportLibSearchPresenterImpl;
import com.sysanix.panda.app.work.view.ReportLibSearchView;
import com.sysanix.panda.base.BaseActivity;
import com.sysanix.panda.bean.ReportSearchBean;
import com.sysanix.panda.utils.ToastUtil;
import com.sysanix.panda.utils.UIUtil;
import com.sysanix.panda.widget.KeyValueTextView;

public class ReportLibSearchActivity extends BaseActivity implements ReportLibSearchView {
    @BindView(R.id.tv_status)
    KeyValueTextView tvStatus;
    @BindView(R.id.tv_starttime)
    KeyValueTextView tvStarttime;
    @BindView(R.id.tv_endtime)
    KeyValueTextView tvEndtime;
    @BindView(R.id.tv_request)
    TextView tvRequest;
    private ReportLibSearchPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_lib_search);
        ButterKnife.bind(this);


        // Created after binding, so the three setters already have their rows before the presenter
        // can call them.
        mPresenter = new ReportLibSearchPresenterImpl(this);
    }

    @Override
    public String setTitle() {
        return UIUtil.getString(R.string.searc_report);
    }


    /**
     * All four views share one handler, which tells them apart by id.
     */
    @OnClick({R.id.tv_status, R.id.tv_starttime, R.id.tv_endtime, R.id.tv_request})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_status:
                mPresenter.updStatus();
                break;
            case R.id.tv_starttime:
                mPresenter.updStartTime();
                break;
            case R.id.tv_endtime:
                mPresenter.updEndTime();
                break;
            case R.id.tv_request:
                mPresenter.toRequest();
                break;
        }
    }

    @Override
    public void setStatus(String status) {
        tvStatus.setValueText(status);
    }

    @Override
    public void setStartTime(String startTime) {
        tvStarttime.setValueText(startTime);
    }

    @Override
    public void setEndTime(String endTime) {
        tvEndtime.setValueText(endTime);
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public ReportSearchBean getParam() {
        // Read from the intent on every call; returns null when no "data" extra was supplied.
        return (ReportSearchBean) getIntent().getSerializableExtra("data");
    }

    @Override
    public void showToast(String message) {
        ToastUtil.show(message);
    }
}
