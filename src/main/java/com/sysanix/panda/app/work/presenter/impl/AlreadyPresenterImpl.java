/*
 * Presents the paged list of reports the user has already submitted for the current project, and
 * opens a detail screen whose mode depends on each report's state. The constructor builds the
 * adapter and immediately loads page 0. Pull gestures then drive further loads through getReports.
 * Loads and gestures share pageIndex and mDatas: a header pull restarts at page 0 and replaces the
 * rows, a footer pull appends the next page, and each page applied advances pageIndex by one.
 */
package com.sysanix.panda.app.work.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.sysanix.panda.R;
import com.sysanix.panda.app.work.model.AlreadyPresentModel;
import com.sysanix.panda.app.work.model.impl.AlreadyPresentModelImpl;
import com.sysanix.panda.app.work.presenter.AlreadyPresenter;
import com.sysanix.panda.app.work.view.AlreadyPresentView;
import com.sysanix.panda.base.SimpleAdapter;
import com.sysanix.panda.bean.ReportBean;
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

/**
 * 已提交  Pre
 */
public class AlreadyPresenterImpl implements AlreadyPresenter, AlreadyPresentModel.OnAlreadyPresentListener {

    private AlreadyPresentView mView;
    private AlreadyPresentModel mModel;
    private Context mContext;

    private PTRListView mListview;
    /**
     * Shared with the adapter by reference; every change is followed by notifyDataSetChanged.
     */
    private List<ReportBean> mDatas = new ArrayList<>();
    private SimpleAdapter<ReportBean> mAdapter;
    private static int pageSize = 10;
    /**
     * Next page to request, zero-based; after two applied loads it is 2.
     */
    private int pageIndex;

    private static final int REPORT_UPD_SUCCESS = 100;

    public AlreadyPresenterImpl(AlreadyPresentView view) {
        this.mView = view;
        this.mContext = view.getContext();
        this.mListview = view.getListView();
        mModel = new AlreadyPresentModelImpl();

        // The adapter is created before the first load so the success callback can notify it.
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

        // Both directions are enabled: pulling down refreshes and pulling up fetches the next
        // page.
        mListview.setMode(PullToRefreshBase.Mode.BOTH);
        mListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // getReports runs half a second after the gesture.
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
                // Positions are offset by one from the data, so the report at index 0 is the one
                // clicked at position 1.
                ReportBean bean = (ReportBean) mAdapter.getItem(position - 1);
                Intent intent = new Intent(mContext, ReportDetailActivity.class);
                intent.putExtra("no", bean.No);
                Bundle bundle = new Bundle();
                // States 4 and 5 open the detail in FINISH mode; every other state opens it as
                // ALREADY_PRESENT.
                if (bean.State == 4 || bean.State == 5) {
                    bundle.putSerializable("param", ReportDetail.FINISH);
                } else {
                    bundle.putSerializable("param", ReportDetail.ALREADY_PRESENT);
                }
                intent.putExtras(bundle);
                // Started for a result on the hosting activity using REPORT_UPD_SUCCESS.
                UIUtil.getActivity(mContext).startActivityForResult(intent, REPORT_UPD_SUCCESS);
            }
        });

    }

    private void getReports() {
        // The header being shown marks a refresh, which resets paging to the first page.
        if (mListview.isShowHeader()) {
            pageIndex = 0;
        }
        mModel.getAlreadyPresentReports(LocalManager.getInstance().getUserBean().No
                , LocalManager.getInstance().getCurrProject().No, pageIndex, pageSize, this);
    }

    @Override
    public void onGetAlreadyPresentSuccess(String result) {
        LogUtil.e(result);
        // A null parse result becomes an empty list so the size check and addAll work.
        List<ReportBean> reportList = JSONArray.parseArray(result, ReportBean.class);
        if (reportList == null) {
            reportList = new ArrayList<>();
        }
        if (mListview.isShowHeader()) {
            mListview.onRefreshComplete();
            mView.showToast(UIUtil.getString(R.string.refresh_success));
            mDatas.clear();
            mDatas.addAll(reportList);
        } else if (mListview.isShowFooter()) {
            mListview.onRefreshComplete();
            // If the next page comes back empty, the method stops before pageIndex++, so the same
            // page is asked for on the next pull-up.
            if (reportList.size() < 1) {
                mView.showToast(UIUtil.getString(R.string.no_more));
                return;
            } else {
                mDatas.addAll(reportList);
            }
        } else {
            // The constructor's first load has no pull in progress and fills the list fresh.
            mDatas.clear();
            mDatas.addAll(reportList);
        }
        // This runs once for every page that is applied, including a refresh, so after a refresh
        // the next footer pull asks for page 1.
        pageIndex ++;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void ongetAlreadyPresentError(String error) {
        // The refresh spinner is stopped on every error, whether or not a pull started the load.
        mListview.onRefreshComplete();
        mView.showWarningDialog(UIUtil.getString(R.string.load_error) + "\n" + error);
    }
}
