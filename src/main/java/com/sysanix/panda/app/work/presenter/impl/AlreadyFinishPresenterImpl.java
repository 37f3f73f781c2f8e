/*
 * Presents the paged list of finished reports for the stored user and current project, and marks
 * each report the user has not opened since it was handled with a red dot. The constructor builds
 * the adapter first and then requests page 0. If the view names a project other than the current
 * one, it also asks whether to switch. Loads share pageIndex and mDatas: a header pull resets to
 * page 0 and replaces the rows, a footer pull appends, and each applied page advances pageIndex.
 * Switching project is a chain of model callbacks that ends in a stored project and a reload from
 * page 0.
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
import com.alibaba.fastjson.JSONObject;
import com.sysanix.panda.R;
import com.sysanix.panda.app.work.model.AlreadyFinishModel;
import com.sysanix.panda.app.work.model.impl.AlreadyFinishModelImpl;
import com.sysanix.panda.app.work.presenter.AlreadyFinishPresenter;
import com.sysanix.panda.app.work.view.AlreadyFinishView;
import com.sysanix.panda.base.BaseSwitchModel;
import com.sysanix.panda.base.SimpleAdapter;
import com.sysanix.panda.bean.ProjectBean;
import com.sysanix.panda.bean.ReportBean;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.new_model.ui.ReportDetailActivity;
import com.sysanix.panda.type.ReportDetail;
import com.sysanix.panda.type.ReportStatusBean;
import com.sysanix.panda.utils.DateUtil;
import com.sysanix.panda.utils.LogUtil;
import com.sysanix.panda.utils.UIUtil;
import com.sysanix.panda.utils.ViewHolder;
import com.sysanix.panda.widget.RedPointRightTextView;
import com.sysanix.panda.widget.ptr.PTRListView;
import com.sysanix.panda.widget.ptr.PullToRefreshBase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 已完成 Pre
 */
public class AlreadyFinishPresenterImpl implements AlreadyFinishPresenter
        , AlreadyFinishModel.OnGetAreadyFinishReportListener, BaseSwitchModel.OnSwitchProjListener {

    private AlreadyFinishView mView;
    private AlreadyFinishModel mModel;
    private Context mContext;

    private PTRListView mListview;
    /**
     * Backing list handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<ReportBean> mDatas = new ArrayList<>();
    private SimpleAdapter<ReportBean> mAdapter;
    private static int pageSize = 10;
    /**
     * Zero-based page to request next; with pageSize 10, three applied loads leave it at 3 and the
     * next footer pull asks for page 3.
     */
    private int pageIndex;

    /**
     * Request code for the detail screen started from a row click.
     */
    private static final int REPORT_UPD_SUCCESS = 100;

    public AlreadyFinishPresenterImpl(AlreadyFinishView view) {
        this.mView = view;
        this.mContext = view.getContext();
        this.mListview = view.getListView();
        mModel = new AlreadyFinishModelImpl();

        // Must run before getReports so mAdapter exists when the load callback calls
        // notifyDataSetChanged.
        initAdapter();
        // 查看历史报告的项目非当前项目 需要切换项目
        if (view.getProjNo() != -1 && view.getProjNo()
                != LocalManager.getInstance().getCurrProject().No) {
            // -1 means the view has no specific project; confirming the dialog leads to onDecide.
            view.showDecideDialog(UIUtil.getString(R.string.report_other_proj));
        }

        // Loads with the currently stored project even when the switch dialog is pending; a
        // confirmed switch reloads later.
        getReports();
    }

    @Override
    public void initAdapter() {
        mListview.setAdapter(mAdapter = new SimpleAdapter<ReportBean>(mContext, mDatas, R.layout.adapter_pending_report) {
            @Override
            public void convert(ViewHolder holder, int position) {
                final ReportBean bean = mList.get(position);

                holder.setTextString(R.id.tv_subject, UIUtil.getString(R.string.subject_key_item) + "    " + bean.Subject);
                holder.setTextString(R.id.tv_time, DateUtil.formatString(bean.DealTime));
                holder.setTextString(R.id.tv_status, ReportStatusBean.parsetStatus(bean.State, bean.LastState));
                holder.setTextString(R.id.tv_problem, bean.Problem);

                RedPointRightTextView tvSubject = (RedPointRightTextView) holder.getView(R.id.tv_subject);
                // The dot is switched off first and then set below, so a recycled row never keeps
                // the previous row's state.
                tvSubject.setRedRadius(5);
                tvSubject.setRedPointShow(false);
                // A report never viewed always shows the dot.
                if (bean.ViewTime == null) {
                    tvSubject.setRedPointShow(true);
                } else {
                    Date reportDate = DateUtil.string2Date(bean.DealTime);
                    Date viewDate = DateUtil.string2Date(bean.ViewTime);
                    // The dot hides only when the view time is strictly later than the deal time;
                    // equal timestamps still show it.
                    if (viewDate.getTime() > reportDate.getTime()) {
                        tvSubject.setRedPointShow(false);
                    } else {
                        tvSubject.setRedPointShow(true);
                    }
                }
            }
        });

        // BOTH enables the header pull for refresh and the footer pull for loading the next page.
        mListview.setMode(PullToRefreshBase.Mode.BOTH);
        mListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Loading starts 500 ms after the gesture, and the pull state is read then, inside
                // getReports.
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
                // The click position counts one row ahead of the data, so the first report arrives
                // as position 1 and maps to index 0.
                ReportBean bean = (ReportBean) mAdapter.getItem(position - 1);
                Intent intent = new Intent(mContext, ReportDetailActivity.class);
                intent.putExtra("no", bean.No);
                Bundle bundle = new Bundle();
                bundle.putSerializable("param", ReportDetail.FINISH);
                intent.putExtras(bundle);
                // Opened from the hosting activity so the result returns to it with
                // REPORT_UPD_SUCCESS.
                UIUtil.getActivity(mContext).startActivityForResult(intent, REPORT_UPD_SUCCESS);

                // 记录查看时间
                bean.ViewTime = DateUtil.getDateTimeString(new Date(), "yyyy-MM-dd'T'HH:mm:ss");
                // The view time is set locally to now, so the next redraw hides this row's red dot
                // without reloading.
                mAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void onDecide() {
        mView.showLoadingDialog(UIUtil.getString(R.string.switch_proj));
        // Starts the switch chain: the project info arrives in onGetProjInfoSuccess.
        mModel.getUserProjInfo(LocalManager.getInstance().getUserBean().No, mView.getProjNo(), this);
    }

    private void getReports() {
        // A visible header means a pull-down refresh, which always restarts from the first page.
        if (mListview.isShowHeader()) {
            pageIndex = 0;
        }
        mModel.getAlreadyFinishReports(LocalManager.getInstance().getUserBean().No
                , LocalManager.getInstance().getCurrProject().No, pageIndex, pageSize, this);
    }

    @Override
    public void onGetAlreadyFinishReportSuccess(String result) {
        LogUtil.e(result);
        // Parsed into beans; a null result is replaced with an empty list so the branches below
        // can size and add it.
        List<ReportBean> reportList = JSONArray.parseArray(result, ReportBean.class);
        if (reportList == null) {
            reportList = new ArrayList<>();
        }
        // The header branch replaces the whole list with page 0.
        if (mListview.isShowHeader()) {
            mListview.onRefreshComplete();
            mView.showToast(UIUtil.getString(R.string.refresh_success));
            mDatas.clear();
            mDatas.addAll(reportList);
        } else if (mListview.isShowFooter()) {
            mListview.onRefreshComplete();
            // An empty next page ends here without advancing pageIndex, so the next footer pull
            // requests the same page again.
            if (reportList.size() < 1) {
                mView.showToast(UIUtil.getString(R.string.no_more));
                return;
            } else {
                mDatas.addAll(reportList);
            }
        } else {
            // With no pull in progress (first load or a reload after a switch), the list is
            // replaced.
            mDatas.clear();
            mDatas.addAll(reportList);
        }
        // Advanced after every applied page, including a refresh, which leaves it at 1.
        pageIndex ++;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetAlreadyFinishReportError(String error) {
        // Only a pull gesture has a spinner to stop; a plain load just shows the warning.
        if (mListview.isShowHeader() || mListview.isShowFooter()) {
            mListview.onRefreshComplete();
        }
        mView.showWarningDialog(UIUtil.getString(R.string.load_error) + "\n" + error);
    }

    @Override
    public void onGetProjInfoSuccess(String result) {
        ProjectBean proj = JSONObject.parseObject(result, ProjectBean.class);
        if (proj != null) {
            // Persists the chosen project for the user; the reply comes to
            // onUpdUserCurrentProjNoSuccess.
            mModel.updUserProj(LocalManager.getInstance().getUserBean().No, proj, this);
        } else {
            mView.dismissDialog();
            mView.showToast(UIUtil.getString(R.string.switch_proj_error));
        }
    }

    @Override
    public void onGetProjInfoError(String error) {
        mView.showWarningDialog(UIUtil.getString(R.string.switch_proj_error) + "\n" + error);
    }

    @Override
    public void onUpdUserCurrentProjNoSuccess(ProjectBean proj) {
        mView.dismissDialog();
        mView.showToast(UIUtil.getString(R.string.switch_proj_success));
        //storeCurrentProject
        LocalManager.getInstance().storeCurrProject(proj);
        // The project is stored before getReports runs, because getReports reads the current
        // project number from LocalManager.
        LocalManager.getInstance().updateBindProject(proj.No);

        // Old rows from the previous project are dropped and paging restarts at 0.
        mDatas.clear();
        pageIndex = 0;
        getReports();
    }

    @Override
    public void onUPdUserCurrentProjNoError(String error) {
        mView.showWarningDialog(UIUtil.getString(R.string.upd_current_proj_error) + "\n" + error);
    }

}
