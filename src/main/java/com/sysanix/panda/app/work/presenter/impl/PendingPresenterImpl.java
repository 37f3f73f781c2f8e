/*
 * Shows the current user's pending reports in a pull-to-refresh list, fetched from the model ten
 * at a time, and opens a detail screen when a row is tapped. The constructor sets up the list,
 * asks whether to switch projects if the view names a different project, then loads the first
 * page. Model callbacks either replace or append to the shared mData list, depending on whether a
 * header or footer refresh is showing, and then advance pageIndex. A project switch chains two
 * model calls: fetch the project info, then update the user's current project, after which the
 * list reloads from page zero.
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
import com.alibaba.fastjson.JSONObject;
import com.sysanix.panda.R;
import com.sysanix.panda.app.work.model.PendingModel;
import com.sysanix.panda.app.work.model.impl.PendingModelImpl;
import com.sysanix.panda.app.work.presenter.PendingPresenter;
import com.sysanix.panda.app.work.view.PendingView;
import com.sysanix.panda.base.BaseSwitchModel;
import com.sysanix.panda.base.SimpleAdapter;
import com.sysanix.panda.bean.ProjectBean;
import com.sysanix.panda.bean.ReportBean;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.new_model.ui.ReportDetailActivity;
import com.sysanix.panda.type.ReportDetail;
import com.sysanix.panda.type.ReportStatusBean;
import com.sysanix.panda.utils.DateUtil;
import com.sysanix.panda.utils.UIUtil;
import com.sysanix.panda.utils.ViewHolder;
import com.sysanix.panda.widget.ptr.PTRListView;
import com.sysanix.panda.widget.ptr.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("rawtypes")
public class PendingPresenterImpl implements PendingPresenter, PendingModel.OnPendingListener,
		BaseSwitchModel.OnSwitchProjListener {

	private static int pageSize = 10;

	/**
	 * Request code passed to startActivityForResult; onActivityResult reloads only when this code
	 * returns.
	 */
	private static final int REPORT_UPD_SUCCESS = 100;

	private Context mContext;
	private SimpleAdapter<ReportBean> mAdapter;
	private PTRListView mListview;

	/**
	 * Backs the adapter and is changed in place, so every change must be followed by
	 * notifyDataSetChanged.
	 */
	private List<ReportBean> mData;

	/**
	 * Index of the next page to request, for example 1 after the first successful load, so a
	 * footer pull then asks for the second page.
	 */
	private int pageIndex = 0;

	private PendingModel mModel;
	private PendingView mPendingView;

	public PendingPresenterImpl(PendingView mPendingView) {
		this.mPendingView = mPendingView;

		this.mContext = mPendingView.getContext();
		this.mListview = mPendingView.getListView();
		this.mModel = new PendingModelImpl();

		initListView();
		// A value of -1 means the view names no project, so the dialog appears only for a real
		// mismatch; confirming it leads to onDecide.
		if(mPendingView.getProjNo() != -1 && mPendingView.getProjNo() != LocalManager.getInstance().getCurrProject().No) {
			mPendingView.showDecideDialog(UIUtil.getString(R.string.report_other_proj));
		}
		getReports();
	}

	/**
	 * 初始化listview
	 */
	private void initListView() {
		mData = new ArrayList<>();
		mAdapter = new SimpleAdapter<ReportBean>(mContext, mData, R.layout.adapter_pending_report) {
			@Override
			public void convert(ViewHolder holder, int position) {
				ReportBean bean = mList.get(position);
				holder.setTextString(R.id.tv_subject, UIUtil.getString(R.string.subject_key_item) + "    " + bean.Subject);
				holder.setTextString(R.id.tv_time, DateUtil.formatString(bean.DealTime));
				holder.setTextString(R.id.tv_status, ReportStatusBean.parsetStatus(bean.State, bean.LastState));
				holder.setTextString(R.id.tv_problem, bean.Problem);
			}
		};
		mListview.setAdapter(mAdapter);
		mListview.setMode(PullToRefreshBase.Mode.BOTH);
		mListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The reload runs 500 ms after the pull, through a Handler created on the calling
				// thread.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						getReports();
					}
				}, 500);
			}
		});
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Click positions here run one ahead of adapter positions, so clicked position 1
				// maps to mData item 0.
				ReportBean item = (ReportBean) mAdapter.getItem(position - 1);

				Intent intent = new Intent(mContext, ReportDetailActivity.class);
				intent.putExtra("no", item.No);
				Bundle bundle = new Bundle();
				bundle.putSerializable("param", ReportDetail.PENDING);
				intent.putExtras(bundle);
				UIUtil.getActivity(mContext).startActivityForResult(intent, REPORT_UPD_SUCCESS);
			}
		});

	}

	/**
	 * 列表刷新
	 */
	private synchronized void getReports() {
		// A visible header means a pull-down refresh, which restarts at page 0; a footer load-more
		// keeps the current index.
		if (mListview.isShowHeader()) {
			pageIndex = 0;
		}
		mModel.getPendingReports(LocalManager.getInstance().getUserBean().No, LocalManager.getInstance().getCurrProject().No, pageIndex, pageSize, this);

	}

	@Override
	public void onGetPendingReportSuccess(String json) {
		List<ReportBean> list = JSONArray.parseArray(json, ReportBean.class);
		// A null parse result is handled as an empty page.
		if(list == null) {
			list = new ArrayList<>();
		}

		if (mListview.isShowHeader()) {
			mListview.onRefreshComplete();
			mPendingView.showToast(UIUtil.getString(R.string.refresh_success));
			mData.clear();
			mData.addAll(list);
		} else if (mListview.isShowFooter()) {
			mListview.onRefreshComplete();
			// An empty load-more page returns before pageIndex++, so the next footer pull requests
			// the same page again.
			if (list.size() < 1) {
				mPendingView.showToast(UIUtil.getString(R.string.no_more));
				return;
			}
			mData.addAll(list);
		} else {
			// This is a load with neither header nor footer showing, such as the initial load, so
			// the list is replaced.
			mData.clear();
			mData.addAll(list);
		}

		pageIndex++;
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onGetPendingReportError(String message) {
		mListview.onRefreshComplete();
		mPendingView.showWarningDialog(UIUtil.getString(R.string.load_error) + "\n" + message);
	}

	////////////////////////////////////////////////////////  回调 ////////////////////////////////////////////////////////

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads from page 0 only when the detail screen returns RESULT_OK.
		if (requestCode == REPORT_UPD_SUCCESS && resultCode == Activity.RESULT_OK) {
			pageIndex = 0;
			getReports();
		}
	}

	@Override
	public void onDecide() {
		mPendingView.showLoadingDialog(UIUtil.getString(R.string.switch_proj));
		// First step of the project switch; success continues in onGetProjInfoSuccess.
		mModel.getUserProjInfo(LocalManager.getInstance().getUserBean().No, mPendingView.getProjNo(), this);

	}

	@Override
	public void onGetProjInfoSuccess(String json) {
		ProjectBean bean = JSONObject.parseObject(json, ProjectBean.class);
		if(bean != null) {
			// Second step; its result arrives in onUpdUserCurrentProjNoSuccess or
			// onUPdUserCurrentProjNoError.
			mModel.updUserProj(LocalManager.getInstance().getUserBean().No, bean, this);
		}else {
			mPendingView.dismissDialog();
			mPendingView.showToast(UIUtil.getString(R.string.switch_proj_error));
		}
	}

	@Override
	public void onGetProjInfoError(String message) {
		mPendingView.showWarningDialog(UIUtil.getString(R.string.switch_proj_error) + "\n" + message);
	}

	@Override
	public void onUpdUserCurrentProjNoSuccess(ProjectBean projBean) {
		mPendingView.dismissDialog();
		mPendingView.showToast(UIUtil.getString(R.string.switch_proj_success));
		// The new project is stored locally first, because getReports reads the current project's
		// No from LocalManager.
		LocalManager.getInstance().updateBindProject(projBean.No);
		LocalManager.getInstance().storeCurrProject(projBean);

		// The list is cleared so reports from the previous project are not kept once the new
		// project's reports load.
		mData.clear();
		pageIndex = 0;
		getReports();
	}

	@Override
	public void onUPdUserCurrentProjNoError(String message) {
		mPendingView.showWarningDialog(UIUtil.getString(R.string.upd_current_proj_error) + "\n" + message);
	}
}
