/*
 * Shows one report as a list of up to three rows: report info at position 0, its processing flow
 * at position 1, and a response form at position 2. The number of rows comes from the ReportDetail
 * passed in, so the same adapter can show only the first rows of a report. Binding keeps each
 * holder, and the response form's widgets, in fields so the hosting screen can read them through
 * the getters once the rows have been bound. Clicks inside the rows go to optional listeners that
 * the host registers.
 */
package com.sysanix.panda.app.work.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.sysanix.panda.app.work.holder.ReportInfoViewHolder;
import com.sysanix.panda.app.work.holder.ReportResponseViewHolder;
import com.sysanix.panda.app.work.holder.ReportStatusViewHolder;
import com.sysanix.panda.app.work.model.ReportDetailModel;
import com.sysanix.panda.bean.ReportBean;
import com.sysanix.panda.bean.ReportFlowBean;
import com.sysanix.panda.bean.UserBean;
import com.sysanix.panda.type.ReportDetail;
import com.sysanix.panda.widget.ThumbnailImageLayout;

import java.util.ArrayList;
import java.util.Map;

public class ReportDetailAdapter extends RecyclerView.Adapter {


    /**
     * The three view type constants equal the row positions they are used for, so position 0 is
     * info, 1 is status and 2 is response.
     */
    private static final int TYPE_REPORT_INFO = 0;

    private static final int TYPE_REPORT_STATUS = 1;

    private static final int TYPE_REPORT_RESPONSE = 2;

    /**
     * Holds the type computed by the most recent getItemViewType call and starts at -1 before any
     * row is laid out.
     */
    private int currentType = -1;

    private Context mContext;

    private LayoutInflater mInflater;

    private ReportBean mReport;

    private ArrayList<ReportFlowBean> mReportFlow;

    private Map<Integer, UserBean> mMembers;

    private ReportDetail mReportDetail;

    private ReportDetailModel mModel;


    /**
     * These three widgets are only set when the response row is bound, and they stay null until
     * then.
     */
    private ThumbnailImageLayout thumbnailLayout;

    private RadioGroup radiogroup;

    private EditText tvOption;

    private ReportInfoViewHolder reportInfo;

    private ReportStatusViewHolder reportStatus;

    private ReportResponseViewHolder reportResponse;

    /**
     * The adapter keeps the report, flow list, member map and model as they are passed in and
     * reads them again each time a row is bound.
     */
    public ReportDetailAdapter(Context context, ReportBean report, ArrayList<ReportFlowBean> reportFlow,
                               Map<Integer, UserBean> members, ReportDetail reportDetail, ReportDetailModel model) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mReport = report;
        this.mModel = model;
        this.mReportFlow = reportFlow;
        this.mMembers = members;
        this.mReportDetail = reportDetail;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder is built with the inflater rather than from the parent view, and each kind
        // of holder gets only the data it needs to set up its layout.
        if (viewType == TYPE_REPORT_INFO) {
            return new ReportInfoViewHolder(mContext, mInflater, mReportDetail);
        } else if (viewType == TYPE_REPORT_STATUS) {
            // The status holder gets the report creator's number here, so mReport must be set
            // before this row is created.
            return new ReportStatusViewHolder(mContext, mInflater, mReport.CreateUserNo);
        } else if (viewType == TYPE_REPORT_RESPONSE) {
            return new ReportResponseViewHolder(mContext, mInflater);
        }
        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The branch is picked by position through getItemViewType, not by the holder's own type.
        switch (getItemViewType(position)) {

            case TYPE_REPORT_INFO:
                reportInfo = (ReportInfoViewHolder) holder;
                reportInfo.setData(mReport, mMembers);
                // A new forwarding listener is attached on each bind, and it checks the
                // adapter-level listener when the click happens, so the host can register it after
                // binding.
                reportInfo.setOnGroupChatClickListener(new ReportInfoViewHolder.OnGroupChatClickListener() {
                    @Override
                    public void onGroupChatClick(String groupChatId) {
                        if (onReportGroupClickListener != null) {
                            onReportGroupClickListener.onReportGroupClick(groupChatId);
                        }
                    }
                });
                break;
            case TYPE_REPORT_STATUS:
                // Each bind replaces the stored holder, so the getters always return the holder
                // bound most recently.
                reportStatus = (ReportStatusViewHolder) holder;
                reportStatus.setData(mReport, mReportFlow, mModel);
                break;
            //待回应部分
            case TYPE_REPORT_RESPONSE:
                reportResponse = (ReportResponseViewHolder) holder;
                initReportResponse(reportResponse);
                break;
        }
    }

    /**
     * Captures the response widgets for the getters, then relabels the two choices and the heading
     * from the report state. State 2 gives finish/reject and shows the transmit button, state 3
     * gives confirm/not confirm, and state 6 gives resubmit/discard. Any other state keeps the
     * layout's own labels.
     */
    private void initReportResponse(ReportResponseViewHolder reportResponse) {

        thumbnailLayout = reportResponse.getThumbnailLayout();
        tvOption = reportResponse.getTvOption();
        radiogroup = reportResponse.getRadioGroup();
        if (mReport.State == 2) {
            reportResponse.getRbFinish().setText("完成");
            reportResponse.getRbReject().setText("拒绝");
            reportResponse.getResponse().setText("处理反馈");
            // Only state 2 changes the transmit button's visibility; the other states leave it as
            // the layout set it.
            reportResponse.getTransmit().setVisibility(View.VISIBLE);
        } else if (mReport.State == 3) {
            reportResponse.getRbFinish().setText("确认");
            reportResponse.getRbReject().setText("不确认");
            reportResponse.getResponse().setText("确认反馈");
        } else if (mReport.State == 6) {
            reportResponse.getRbFinish().setText("重新提出");
            reportResponse.getRbReject().setText("废弃");
            reportResponse.getResponse().setText("退回反馈");
        }
        // The layout itself is passed to the host so the host can add the chosen images to this
        // same thumbnail widget.
        thumbnailLayout.setOnAddItemClickListener(new ThumbnailImageLayout.OnAddItemClickListener() {
            @Override
            public void onAddItemClick() {
                if (onAddImageClickListener != null) {
                    onAddImageClickListener.onAddImageClick(thumbnailLayout);
                }
            }
        });

        // The transmit click carries no data, and the host works out which report to forward from
        // its own state.
        reportResponse.getTransmit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTransmitReportClickListener != null) {
                    onTransmitReportClickListener.onTransmitClick();
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Maps each position to the type of the same number, so the row order is fixed.
        switch (position) {
            case 0:
                currentType = TYPE_REPORT_INFO;
                break;
            case 1:
                currentType = TYPE_REPORT_STATUS;
                break;
            case 2:
                currentType = TYPE_REPORT_RESPONSE;
                break;
        }

        return currentType;
    }

    @Override
    public int getItemCount() {
        // Delegating the count lets the report detail mode decide how many of the three rows
        // appear, for example two rows hides the response form.
        return mReportDetail.getItemCount();
    }

    /**
     * Returns null until the response row has been bound at least once.
     */
    public ThumbnailImageLayout getThumbnailLayout() {
        return thumbnailLayout;
    }

    public RadioGroup getRadiogroup() {
        return radiogroup;
    }

    public EditText getEditText() {
        return tvOption;
    }

    /**
     * Like the other holder getters, this returns null until its row has been bound.
     */
    public ReportInfoViewHolder getReportInfo() {
        return reportInfo;
    }

    public ReportStatusViewHolder getReportStatus() {
        return reportStatus;
    }

    public ReportResponseViewHolder getReportResponse() {
        return reportResponse;
    }

    /**
     * Lets the host react when the user taps the add tile in the response form's thumbnail strip.
     */
    public interface OnAddImageClickListener {

        void onAddImageClick(ThumbnailImageLayout thumbnailImageLayout);

    }

    public void setOnAddImageClickListener(OnAddImageClickListener onAddImageClickListener) {
        this.onAddImageClickListener = onAddImageClickListener;
    }

    private OnAddImageClickListener onAddImageClickListener;

    /**
     * Receives the group chat id that the info row reports when its group chat entry is tapped.
     */
    public interface OnReportGroupClickListener {
        void onReportGroupClick(String groupChatId);
    }

    public void setOnReportGroupClickListener(OnReportGroupClickListener onReportGroupClickListener) {
        this.onReportGroupClickListener = onReportGroupClickListener;
    }

    private OnReportGroupClickListener onReportGroupClickListener;


    private OnTransmitReportClickListener onTransmitReportClickListener;

    /**
     * Called when the transmit button, which is only shown for state 2, is tapped.
     */
    public interface OnTransmitReportClickListener {
        void onTransmitClick();
    }


    public void setOnTransmitReportClickListener(OnTransmitReportClickListener onTransmitReportClickListener) {
        this.onTransmitReportClickListener = onTransmitReportClickListener;
    }
}
