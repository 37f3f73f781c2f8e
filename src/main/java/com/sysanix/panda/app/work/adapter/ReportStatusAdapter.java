/*
 * Lists each step of a report's processing flow as one row, showing who acted and when, the
 * result, a remark and up to four photo thumbnails. Tapping a thumbnail opens the full-size image
 * viewer at that photo. Tapping the result of a step that points to a transferred report loads
 * that report through the model, with this adapter as the callback, and opens its detail screen. A
 * loading dialog stays up from the request until the success callback.
 */
package com.sysanix.panda.app.work.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sysanix.panda.R;
import com.sysanix.panda.api.resources.ApiImage;
import com.sysanix.panda.new_model.ui.ShowBigImageActivity;
import com.sysanix.panda.app.work.activity.ReportDetailActivity;
import com.sysanix.panda.app.work.model.ReportDetailModel;
import com.sysanix.panda.base.SimpleAdapter;
import com.sysanix.panda.bean.ReportBean;
import com.sysanix.panda.bean.ReportFlowBean;
import com.sysanix.panda.type.ReportDetail;
import com.sysanix.panda.type.ReportStatusBean;
import com.sysanix.panda.utils.DateUtil;
import com.sysanix.panda.utils.DialogUtil;
import com.sysanix.panda.utils.UIUtil;
import com.sysanix.panda.utils.ViewHolder;
import com.sysanix.panda.widget.GridViewOnListView;

import java.util.ArrayList;
import java.util.List;

public class ReportStatusAdapter extends RecyclerView.Adapter
        implements ReportDetailModel.OnGetTransmitReportListener{

    private List<ReportFlowBean> mReportFlows;

    private LayoutInflater mInfalter;

    private Context mContext;

    /**
     * Compared with each step's DealUserNo to decide whether the row is labelled as the submitter
     * or the handler.
     */
    private int mCreateUserNo;

    private ReportDetailModel mModel;

    public ReportStatusAdapter(List<ReportFlowBean> reportFlow, Context context, int createUserNo, ReportDetailModel model){
        this.mReportFlows = reportFlow;
        this.mModel = model;
        this.mContext = context;
        mInfalter = LayoutInflater.from(mContext);
        this.mCreateUserNo = createUserNo;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every row uses the same layout, inflated without attaching to the parent.
        return new StatusViewHolder(mInfalter.inflate(R.layout.adapter_report_status_item, null, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StatusViewHolder statusHolder = (StatusViewHolder) holder;
        final ReportFlowBean bean = mReportFlows.get(position);
        statusHolder.tvName.setText(bean.DealUserName);
        statusHolder.tvTime.setText(DateUtil.formatString(bean.DealTime));
        // Holders are recycled, so a step without a transfer must clear any icon left over from an
        // earlier row.
        if (bean.TransferReportNo == null) {
            statusHolder.tvResult.setCompoundDrawables(null, null, null, null);
        }else {
            Drawable dr = UIUtil.getDrawable(R.drawable.icon_view_report);
            // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
            // intrinsic size first, or the icon would not appear.
            dr.setBounds(0, 0, dr.getIntrinsicWidth(), dr.getIntrinsicHeight());
            statusHolder.tvResult.setCompoundDrawables(null, null, dr, null);
        }
        // The result text is built from the step's state, result and transfer number together.
        statusHolder.tvResult.setText(ReportStatusBean.parseReportDealStatusBean(bean.State, bean.Result, bean.TransferReportNo));

        statusHolder.tvNameKey.setText(bean.DealUserNo == mCreateUserNo ? "提出人:":"处理人:");
        statusHolder.tvOption.setText(bean.Remark);

        // Collects only the photo numbers that are set, in order from PhotoNo0 to PhotoNo3, so the
        // list holds 0 to 4 entries. For example, if only PhotoNo0 and PhotoNo2 are set, the list
        // is [PhotoNo0, PhotoNo2], and grid positions 0 and 1 index into this packed list.
        final ArrayList<Integer> imageNos = new ArrayList<>();
        if (bean.PhotoNo0 != null) {
            imageNos.add(bean.PhotoNo0);
        }
        if (bean.PhotoNo1 != null) {
            imageNos.add(bean.PhotoNo1);
        }
        if (bean.PhotoNo2 != null) {
            imageNos.add(bean.PhotoNo2);
        }
        if (bean.PhotoNo3 != null) {
            imageNos.add(bean.PhotoNo3);
        }

        // A new grid adapter is made on each bind, and each cell downloads the thumbnail for the
        // photo number at its position.
        statusHolder.gridview.setAdapter(new SimpleAdapter<Integer>(mContext,imageNos, R.layout.adapter_image_wall) {
            @Override
            public void convert(ViewHolder holder, int pos) {
                ImageView img = holder.getView(R.id.imageview);
                ApiImage.downloadThumbnail(img, mList.get(pos));
            }
        });

        statusHolder.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, ShowBigImageActivity.class);
                Bundle bundle = new Bundle();
                // The whole list and the tapped index are passed so the viewer opens on the tapped
                // photo and can page through the rest.
                bundle.putSerializable(ShowBigImageActivity.EXTRA_NO, imageNos);
                intent.putExtras(bundle);
                intent.putExtra(ShowBigImageActivity.EXTRA_INDEX, position);
                mContext.startActivity(intent);
            }
        });

        statusHolder.tvResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A step without a transfer still shows the click listener, but the tap does
                // nothing.
                if (bean.TransferReportNo == null) {
                    return;
                }
                getReportInfo(bean.TransferReportNo);
            }
        });



    }

    /**
     * Shows a loading dialog, then requests the report. The model answers through
     * onGetReportSuccess or onGetReportError on this adapter.
     */
    private void getReportInfo(Integer transferReportNo) {
        DialogUtil.getInstance(mContext).showLoadingDialog(UIUtil.getString(R.string.loading));
        mModel.getReportByNo(transferReportNo, this);
    }

    @Override
    public int getItemCount() {
        return mReportFlows.size();
    }

    /**
     * Closes the loading dialog, parses the JSON into a ReportBean and opens the detail screen
     * with it under "data" and the DEALING mode under "param".
     */
    @Override
    public void onGetReportSuccess(String reportJson) {
        DialogUtil.getInstance(mContext).dismissDialog();
        ReportBean report = JSONObject.parseObject(reportJson, ReportBean.class);
        Intent intent = new Intent(mContext, ReportDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", report);
        bundle.putSerializable("param", ReportDetail.DEALING);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    public void onGetReportError(String errorMsg) {
        // A failed load shows a warning dialog through the same dialog helper.
        DialogUtil.getInstance(mContext).showWarningDialog(UIUtil.getString(R.string.load_error));
    }

    /**
     * Looks up the row's views once so that binding reuses them.
     */
    class StatusViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName, tvTime, tvResult, tvOption, tvNameKey;
        private GridViewOnListView gridview;

        public StatusViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvResult = (TextView) itemView.findViewById(R.id.tv_result);
            gridview = (GridViewOnListView) itemView.findViewById(R.id.gridview);
            tvOption = (TextView) itemView.findViewById(R.id.tv_option);
            tvNameKey = (TextView) itemView.findViewById(R.id.tv_name_key);
        }
    }
}
