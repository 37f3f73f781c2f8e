/*
 * Shows a report's flow history as a nested single-column list inside one row of an outer
 * RecyclerView. The creator's number is fixed at construction and passed to each
 * ReportStatusAdapter that setData builds from the flows and the model. getAdapter returns null
 * until setData has run.
 */
package com.sysanix.panda.app.work.holder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.sysanix.panda.R;
import com.sysanix.panda.app.work.adapter.ReportStatusAdapter;
import com.sysanix.panda.app.work.model.ReportDetailModel;
import com.sysanix.panda.bean.ReportBean;
import com.sysanix.panda.bean.ReportFlowBean;

import java.util.ArrayList;

public class ReportStatusViewHolder extends RecyclerView.ViewHolder {
	private Context mContext;
	private RecyclerView mRecyclerview;
	private int mCreateUserNo;
	private ReportStatusAdapter mAdapter;
	public ReportStatusViewHolder(Context ctx, LayoutInflater inflater, int createUserNo) {
		// With a null root, LayoutInflater ignores attachToRoot and returns the inflated view
		// itself.
		super(inflater.inflate(R.layout.adapter_report_status, null, true));
		mContext = ctx;
		mRecyclerview = (RecyclerView) itemView.findViewById(R.id.recyclerview);
		mCreateUserNo = createUserNo;
	}

	public void setData(ReportBean report, ArrayList<ReportFlowBean> flows, ReportDetailModel model) {
		// Each call builds a new adapter and layout manager, replacing any earlier ones, so
		// getAdapter always returns the latest adapter.
		mAdapter = new ReportStatusAdapter(flows, mContext, mCreateUserNo, model);
		mRecyclerview.setLayoutManager(new GridLayoutManager(mContext, 1));
		mRecyclerview.setAdapter(mAdapter);
	}

	public ReportStatusAdapter getAdapter() {
		return mAdapter;
	}
}
