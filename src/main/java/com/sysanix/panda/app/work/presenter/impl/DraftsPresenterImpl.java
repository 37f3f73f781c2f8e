/*
 * Loads the current user's report drafts page by page into a pull-to-refresh list, and opens the
 * report editor when a draft is tapped. The constructor builds the list and adapter and then
 * requests the first page. A pull from either end asks for data again after a short delay.
 * getDrafts starts over from page 0 when the header is showing, while a bottom pull continues from
 * pageIndex. The model's success callback either replaces or appends to the shared mData list,
 * then advances pageIndex and notifies the adapter.
 */
package com.sysanix.panda.app.work.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.sysanix.panda.R;
import com.sysanix.panda.app.work.model.DraftsModel;
import com.sysanix.panda.app.work.model.impl.DraftsModelImpl;
import com.sysanix.panda.app.work.presenter.DraftsPresenter;
import com.sysanix.panda.app.work.view.DraftsView;
import com.sysanix.panda.base.SimpleAdapter;
import com.sysanix.panda.bean.ReportBean;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.new_model.ui.CreateReportActivity;
import com.sysanix.panda.utils.DateUtil;
import com.sysanix.panda.utils.LogUtil;
import com.sysanix.panda.utils.UIUtil;
import com.sysanix.panda.utils.ViewHolder;
import com.sysanix.panda.widget.ptr.PTRListView;
import com.sysanix.panda.widget.ptr.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class DraftsPresenterImpl implements DraftsPresenter, DraftsModel.OnDraftsListener {
    /**
     * Request code used to open the editor; a RESULT_OK result with this code reloads page 0 in
     * onActivityResult.
     */
    private static final int SEND_REPORT_SUCCESS = 100; // 发送汇报完毕
    private static int pageSize = 10;
    private Context mContext;
    private DraftsModel mModel;
    private DraftsView mDraftsView;

    private List<ReportBean> mData;
    private SimpleAdapter<ReportBean> mAdapter;
    private PTRListView mListview;

    /**
     * Next page to request. It is reset to 0 by a header refresh or an editor result, and it goes
     * up by one after each successful load.
     */
    private int pageIndex = 0;

    public DraftsPresenterImpl(DraftsView draftsView) {
        mDraftsView = draftsView;
        mContext = draftsView.getContext();
        mListview = draftsView.getListView();
        mModel = new DraftsModelImpl();

        // initListView must run before getDrafts, because the success callback writes into mData
        // and notifies mAdapter, and both are created there.
        initListView();
        getDrafts();
    }

    private void initListView() {
        mData = new ArrayList<>();
        mListview.setMode(PullToRefreshBase.Mode.BOTH);
        mAdapter = new SimpleAdapter<ReportBean>(mContext, mData, R.layout.adapter_drafts) {
            @Override
            public void convert(ViewHolder helper, int position) {
                ReportBean bean = mList.get(position);
                helper.setTextString(R.id.tv_subject, UIUtil.getString(R.string.subject_key_item) + "    " + bean.Subject);
                helper.setTextString(R.id.tv_time, DateUtil.formatString(bean.CreateTime));
                helper.setTextString(R.id.tv_problem, bean.Problem);
            }

        };
        mListview.setAdapter(mAdapter);
        mListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The request is posted to run 500 ms later; getDrafts then checks isShowHeader to
                // decide whether to restart from page 0.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getDrafts();
                    }
                }, 500);
            }
        });
        // The click position is reduced by one before the adapter lookup, so position 1 maps to
        // the first draft; that draft's No goes to the editor as extra_report_no.
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 跳转到编辑
                ReportBean bean = (ReportBean) mAdapter.getItem(position - 1);
                Intent intent = new Intent(mContext, CreateReportActivity.class);
                intent.putExtra("extra_report_no", bean.No);
                UIUtil.getActivity(mContext).startActivityForResult(intent, SEND_REPORT_SUCCESS);
            }
        });
    }

    @Override
    public void getDrafts() {
        // A top pull restarts at page 0, so its result replaces the list. Example: after two
        // successful loads pageIndex is 2, and a bottom pull requests page 2 of size 10.
        if (mListview.isShowHeader()) {
            pageIndex = 0;
        }
        mModel.getAllDrafts(LocalManager.getInstance().getUserBean().No, LocalManager.getInstance().getCurrProject().No, pageIndex, pageSize, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SEND_REPORT_SUCCESS && resultCode == Activity.RESULT_OK) {
            pageIndex = 0;
            getDrafts();
        }
    }

    @Override
    public void onGetAllDraftsSuccess(String result) {
        LogUtil.e(result);
        List<ReportBean> reports = JSONArray.parseArray(result, ReportBean.class);
        // A null parse result is treated as an empty page.
        if (reports == null) reports = new ArrayList<>();

        if (mListview.isShowHeader()) {
            mDraftsView.showToast(UIUtil.getString(R.string.refresh_success));
            mListview.onRefreshComplete();
            mData.clear();
            mData.addAll(reports);
        } else if (mListview.isShowFooter()) {
            mListview.onRefreshComplete();
            if (reports.size() < 1) {
                mDraftsView.showToast(UIUtil.getString(R.string.no_more));
                return;
            }
            mData.addAll(reports);
        } else {
            // Neither end is refreshing, as on the first load or a reload after the editor: the
            // page replaces the contents.
            mData.clear();
            mData.addAll(reports);
        }
        // This also runs after a header refresh. Loading page 0 leaves pageIndex at 1, so the next
        // bottom pull asks for page 1.
        pageIndex++;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetAllDraftsError(String errormsg) {
        // The refresh animation is ended only if a pull was in progress; the error message is
        // shown in either case.
        if (mListview.isShowHeader() || mListview.isShowFooter()) {
            mListview.onRefreshComplete();
        }
        mDraftsView.showToast(errormsg);
    }
}
