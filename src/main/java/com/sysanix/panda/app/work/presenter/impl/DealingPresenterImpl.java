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
import com.sysanix.panda.app.work.model.DealingModel;
import com.sysanix.panda.app.work.model.impl.DealingModelImpl;
import com.sysanix.panda.app.work.presenter.DealingPresenter;
import com.sysanix.panda.app.work.view.DealingView;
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
 * @类描述 处理中的presenter层实现类
 */
public class DealingPresenterImpl implements DealingPresenter, DealingModel.OnGetDealingReportListener, BaseSwitchModel.OnSwitchProjListener {
    private static final int REPORT_UPD_SUCCESS = 100; // 汇报更新完毕
    private static int pageSize = 10;

    private int pageIndex;

    private DealingView mView;
    private DealingModel mModel;
    private Context mContext;

    private List<ReportBean> mDatas = new ArrayList<>();
    private PTRListView mListview;
    private SimpleAdapter<ReportBean> mAdapter;

    public DealingPresenterImpl(DealingView view) {
        mView = view;
        mContext = view.getContext();
        mListview = view.getListView();
        mModel = new DealingModelImpl();

        initAdapter();

        // -1 means the view asked for no particular project. A different project number asks the
        // user to switch, while reports for the current project still load below.
        if (view.getProjNo() != -1 && view.getProjNo() != LocalManager.getInstance().getCurrProject().No) {
            mView.showDecideDialog(UIUtil.getString(R.string.report_other_proj));
        }

        getReports();
    }

    @Override
    public void initAdapter() {
        mAdapter = new SimpleAdapter<ReportBean>(mContext, mDatas, R.layout.adapter_pending_report) {
            @Override
            public void convert(ViewHolder helper, int position) {
                final ReportBean bean = mList.get(position);
                helper.setTextString(R.id.tv_subject, UIUtil.getString(R.string.subject_key_item) + "    " + bean.Subject);
                helper.setTextString(R.id.tv_time, DateUtil.formatString(bean.DealTime));
                helper.setTextString(R.id.tv_status, ReportStatusBean.parsetStatus(bean.State, bean.LastState));
                helper.setTextString(R.id.tv_problem, bean.Problem);

                final RedPointRightTextView tv_subject = (RedPointRightTextView) helper.getView(R.id.tv_subject);
                tv_subject.setRedRadius(5);
                tv_subject.setRedPointShow(false);
                // The red point marks a report as unread: never viewed, or viewed at or before its
                // last deal time. Equal times still count as unread.
                if (bean.ViewTime == null) {
                    tv_subject.setRedPointShow(true);
                } else {
                    Date dealTime = DateUtil.string2Date(bean.DealTime);
                    Date viewTime = DateUtil.string2Date(bean.ViewTime);
                    if (viewTime.getTime() > dealTime.getTime()) {
                        tv_subject.setRedPointShow(false);
                    } else {
                        tv_subject.setRedPointShow(true);
                    }
                }
            }

        };
        mListview.setAdapter(mAdapter);
        mListview.setMode(PullToRefreshBase.Mode.BOTH);
        mListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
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

                // Clicked positions run one ahead of the adapter index, so position 1 maps to
                // mDatas[0].
                ReportBean bean = (ReportBean) mAdapter.getItem(position - 1);
                // to detail
                Intent intent = new Intent(mContext, ReportDetailActivity.class);
                intent.putExtra("no", bean.No);
                Bundle bundle = new Bundle();
                bundle.putSerializable("param", ReportDetail.DEALING);
                intent.putExtras(bundle);
                // Request code 100 identifies this launch when its result comes back.
                UIUtil.getActivity(mContext).startActivityForResult(intent, REPORT_UPD_SUCCESS);

                // Stamping the current time makes ViewTime later than DealTime, so convert hides
                // the red point on the redraw below without refetching the page.
                bean.ViewTime = DateUtil.getDateTimeString(new Date(), "yyyy-MM-dd'T'HH:mm:ss");
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * This starts the switch chain: getUserProjInfo, then onGetProjInfoSuccess, then updUserProj,
     * then onUpdUserCurrentProjNoSuccess, which reloads the list.
     */
    @Override
    public void onDecide() {
        mView.showLoadingDialog(UIUtil.getString(R.string.switch_proj));
        mModel.getUserProjInfo(LocalManager.getInstance().getUserBean().No, mView.getProjNo(), this);
    }

    private void getReports() {
        // A visible header means a pull-down refresh, which restarts from page 0. Otherwise the
        // next page is requested.
        if (mListview.isShowHeader()) {
            pageIndex = 0;
        }
        mModel.getDealingReports(LocalManager.getInstance().getUserBean().No,
                LocalManager.getInstance().getCurrProject().No, pageIndex, pageSize, this);
    }

    @Override
    public void onGetDealingReportSuccess(String result) {
        LogUtil.e(result);

        List<ReportBean> dealings = JSONArray.parseArray(result, ReportBean.class);
        // A null parse result is handled as an empty page.
        if (dealings == null) dealings = new ArrayList<>();
        // The header means a pull-down refresh and replaces the list. The footer means a pull-up
        // and appends. Neither, as on the first load, replaces the list.
        if (mListview.isShowHeader()) {
            mListview.onRefreshComplete();
            mView.showToast(UIUtil.getString(R.string.refresh_success));
            mDatas.clear();
            mDatas.addAll(dealings);
        } else if (mListview.isShowFooter()) {
            mListview.onRefreshComplete();

            // An empty load-more page returns before pageIndex++, so the next pull-up asks for the
            // same page again.
            if (dealings.size() < 1) {
                mView.showToast(UIUtil.getString(R.string.no_more));
                return;
            }
            mDatas.addAll(dealings);
        } else {
            mDatas.clear();
            mDatas.addAll(dealings);
        }
        // pageIndex also advances after a pull-down refresh. With pageSize 10, a refresh loads
        // page 0 and the next pull-up asks for page 1.
        pageIndex++;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void ongetDealingReportError(String errormsg) {
        mListview.onRefreshComplete();
        mView.showWarningDialog( UIUtil.getString(R.string.load_error) + "\n" + errormsg);
    }

    @Override
    public void onGetProjInfoSuccess(String result) {
        ProjectBean project = JSONObject.parseObject(result, ProjectBean.class);
        if (project != null) {
            mModel.updUserProj(LocalManager.getInstance().getUserBean().No, project, this);
        } else {
            mView.dismissDialog();
            mView.showToast(UIUtil.getString(R.string.switch_proj_error));
        }
    }

    @Override
    public void onGetProjInfoError(String errormsg) {
        mView.showWarningDialog( UIUtil.getString(R.string.switch_proj_error) + "\n" + errormsg);
    }

    @Override
    public void onUpdUserCurrentProjNoSuccess(ProjectBean project) {
        mView.dismissDialog();
        mView.showToast(UIUtil.getString(R.string.switch_proj_success));
        // The new project must be stored before getReports, because getReports reads
        // getCurrProject().No for the request.
        LocalManager.getInstance().storeCurrProject(project);
        LocalManager.getInstance().updateBindProject(project.No);
        mDatas.clear();
        pageIndex = 0;
        getReports();
    }

    @Override
    public void onUPdUserCurrentProjNoError(String errormsg) {
        mView.showWarningDialog( UIUtil.getString(R.string.upd_current_proj_error) + "\n" + errormsg);
    }

}
