/*
 * Presenter for a paged list of reports, which it loads through ReportLibModel using the current
 * user, the current project and a ReportSearchBean filter, and shows through a SimpleAdapter that
 * wraps mDatas. Pull-down, pull-up, the first load and a new filter all go through getReports, and
 * the model answers in onGetReportSuccess or onGetReportError, which update mDatas according to
 * the refresh state of the list view. Tapping a row opens that report's detail screen, and
 * startSearch opens the filter screen, whose result comes back through onActivityResult.
 */
package com.sysanix.panda.app.work.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.sysanix.panda.R;
import com.sysanix.panda.app.work.activity.ReportLibSearchActivity;
import com.sysanix.panda.app.work.model.ReportLibModel;
import com.sysanix.panda.app.work.model.impl.ReportLibModelImpl;
import com.sysanix.panda.app.work.presenter.ReportLibPresenter;
import com.sysanix.panda.app.work.view.ReportLibView;
import com.sysanix.panda.base.SimpleAdapter;
import com.sysanix.panda.bean.ReportBean;
import com.sysanix.panda.bean.ReportSearchBean;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.new_model.ui.ReportDetailActivity;
import com.sysanix.panda.type.ReportDetail;
import com.sysanix.panda.type.ReportStatusBean;
import com.sysanix.panda.utils.DateUtil;
import com.sysanix.panda.utils.LogUtil;
import com.sysanix.panda.utils.UIUtil;
import com.sysanix.panda.utils.ViewHolder;
import com.sysanix.panda.widget.ptr.PTRListView;
import com.sysanix.panda.widget.ptr.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class ReportLibPresenterImpl implements ReportLibPresenter, ReportLibModel.OnGetReportListener {
    private ReportLibView mView;
    private PTRListView mListview;
    private Context mContext;
    /**
     * The adapter keeps this same list, so it is only changed in place and then followed by
     * notifyDataSetChanged.
     */
    private List<ReportBean> mDatas = new ArrayList<>();
    private SimpleAdapter<ReportBean> mAdapter;
    private ReportLibModel mModel;
    private ReportSearchBean reportSearchParam = new ReportSearchBean();
    private static final int REPORT_UPD_SUCCESS = 100;
    private static final int UPD_SEARCH_PARAM_SUCCESS = 101;
    /**
     * Zero-based page to request next; it goes up by one after each load that shows data.
     */
    private int pageIndex;
    private static int pageSize = 10;

    /**
     * initAdapter must run before getReports, because a response goes into mAdapter.
     */
    public ReportLibPresenterImpl(ReportLibView mView) {
        this.mView = mView;
        this.mContext = mView.getContext();
        this.mListview = mView.getListView();
        this.mModel = new ReportLibModelImpl();
        initAdapter();
        getReports();
    }

    @Override
    public void initAdapter() {
        mListview.setAdapter(mAdapter = new SimpleAdapter<ReportBean>(mContext, mDatas, R.layout.adapter_pending_report) {
            @Override
            public void convert(ViewHolder holder, int position) {
                ReportBean bean = mList.get(position);
                holder.setTextString(R.id.tv_subject, UIUtil.getString(R.string.subject_key_item) + "    " + bean.Subject);
                holder.setTextString(R.id.tv_time, DateUtil.formatString(bean.DealTime));
                holder.setTextString(R.id.tv_status, ReportStatusBean.parsetStatus(bean.State, bean.LastState));
                holder.setTextString(R.id.tv_problem, bean.Problem);
            }
        });
        mListview.setMode(PullToRefreshBase.Mode.BOTH);
        mListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The reload is posted 500 ms after the gesture rather than run from inside the
                // refresh callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getReports();
                    }
                }, 500);
            }
        });
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position counts the pull-to-refresh header row, so position 1 is the first
                // element of mDatas.
                ReportBean item = mAdapter.getItem(position - 1);
                Intent intent = new Intent(mContext, ReportDetailActivity.class);
                intent.putExtra("no", item.No);
                intent.putExtra("FROM_REPORT_LIB", true);
                Bundle bundle = new Bundle();
                // States 4 and 5 open the detail in FINISH mode, and every other state opens it in
                // DEALING mode.
                if (item.State != 4 && item.State != 5) {
                    bundle.putSerializable("param", ReportDetail.DEALING);
                } else {
                    bundle.putSerializable("param", ReportDetail.FINISH);
                }
                intent.putExtras(bundle);
                // This request code is not one that onActivityResult reacts to, so coming back
                // from the detail changes nothing here.
                UIUtil.getActivity(mContext).startActivityForResult(intent, REPORT_UPD_SUCCESS);
            }
        });
    }

    /**
     * A pull-down restarts at page 0, while a pull-up keeps pageIndex and so asks for the page
     * after the last one loaded.
     */
    private void getReports() {
        if (mListview.isShowHeader()) {
            pageIndex = 0;
        }
        mModel.getDealingReports(LocalManager.getInstance().getUserBean().No, LocalManager.getInstance().getCurrProject().No,
                reportSearchParam, pageIndex, pageSize, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == UPD_SEARCH_PARAM_SUCCESS && resultCode == Activity.RESULT_OK) {
            // The filter screen returns the edited bean under "data" (see
            // ReportLibSearchPresenterImpl.toRequest).
            reportSearchParam = (ReportSearchBean) data.getSerializableExtra("data");
            // Reset here because getReports resets only while the header is showing; the response
            // then takes the plain replace branch.
            pageIndex = 0;
            getReports();
        }
    }

    @Override
    public void startSearch() {
        Intent intent = new Intent(mContext, ReportLibSearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", reportSearchParam);
        intent.putExtras(bundle);
        UIUtil.getActivity(mContext).startActivityForResult(intent, UPD_SEARCH_PARAM_SUCCESS);
    }

    @Override
    public void onGetReportSuccess(String data) {
        LogUtil.e(data);
        List<ReportBean> datas = JSONArray.parseArray(data, ReportBean.class);
        if (datas == null) {
            // Treat a null parse result as an empty page so the branches below can call size and
            // addAll.
            datas = new ArrayList<>();
        }
        if (mListview.isShowHeader()) {
            mListview.onRefreshComplete();
            mView.showToast(UIUtil.getString(R.string.refresh_success));
            mDatas.clear();
            mDatas.addAll(datas);
        } else if (mListview.isShowFooter()) {
            mListview.onRefreshComplete();
            if (datas.size() < 1) {
                mView.showToast(UIUtil.getString(R.string.no_more));
                return;
            }
            mDatas.addAll(datas);
        } else {
            mDatas.clear();
            mDatas.addAll(datas);
        }
        // For example, the first load asks for page 0 and leaves pageIndex at 1, so the next
        // pull-up asks for page 1 and appends it.
        pageIndex++;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetReportError(String msg) {
        // Stops the refresh indicator and leaves pageIndex unchanged, so a retry asks for the same
        // page.
        mListview.onRefreshComplete();
        mView.showWarningDialog(UIUtil.getString(R.string.load_error) + "\n" + msg);
    }
}
