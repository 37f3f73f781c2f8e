/*
 * Holds the views of a report-response row: the response text, a transmit icon, a finish or reject
 * radio choice, an option input and a thumbnail layout. Each view is looked up once from the
 * inflated layout. The holder binds no data and sets no listeners itself, so callers fill and read
 * these views through the getters.
 */
package com.sysanix.panda.app.work.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sysanix.panda.R;
import com.sysanix.panda.widget.ThumbnailImageLayout;

public class ReportResponseViewHolder extends RecyclerView.ViewHolder {
	private Context mContext;
	private ImageView ivTransmit;
	private TextView tvResponse;
	private ThumbnailImageLayout thumbnailLayout;
	private RadioGroup radioGroup;
	/**
	 * Although named like a label, this is an EditText, so getTvOption returns editable input the
	 * caller can read back.
	 */
	private EditText tvOption;
	private RadioButton rbFinish, rbReject;

	public ReportResponseViewHolder(Context ctx, LayoutInflater inflater) {
		super(inflater.inflate(R.layout.adapter_report_response, null, false));
		mContext = ctx;
		tvResponse = (TextView) itemView.findViewById(R.id.tv_response);
		ivTransmit = (ImageView) itemView.findViewById(R.id.iv_transmit);
		radioGroup = (RadioGroup) itemView.findViewById(R.id.radiogroup);
		tvOption = (EditText) itemView.findViewById(R.id.tv_option);
		rbFinish = (RadioButton) itemView.findViewById(R.id.rb_finish);
		rbReject = (RadioButton) itemView.findViewById(R.id.rb_reject);
		thumbnailLayout = (ThumbnailImageLayout) itemView.findViewById(R.id.thumbnail_layout);
	}

	public ImageView getTransmit() {
		return ivTransmit;
	}

	/**
	 * Each setter changes only the field reference. The view originally found in itemView stays in
	 * the layout, and later getter calls return the replacement.
	 */
	public void setTransmit(ImageView ivTransmit) {
		this.ivTransmit = ivTransmit;
	}

	public TextView getResponse() {
		return tvResponse;
	}

	public void setResponse(TextView tvResponse) {
		this.tvResponse = tvResponse;
	}

	public RadioGroup getRadioGroup() {
		return radioGroup;
	}

	public void setRadioGroup(RadioGroup radioGroup) {
		this.radioGroup = radioGroup;
	}

	public EditText getTvOption() {
		return tvOption;
	}

	public void setTvOption(EditText tvOption) {
		this.tvOption = tvOption;
	}

	public ThumbnailImageLayout getThumbnailLayout() {
		return thumbnailLayout;
	}

	public void setThumbnailLayout(ThumbnailImageLayout thumbnailLayout) {
		this.thumbnailLayout = thumbnailLayout;
	}

	public RadioButton getRbFinish() {
		return rbFinish;
	}

	public void setRbFinish(RadioButton rbFinish) {
		this.rbFinish = rbFinish;
	}

	public RadioButton getRbReject() {
		return rbReject;
	}

	public void setRbReject(RadioButton rbReject) {
		this.rbReject = rbReject;
	}
}
