/*
 * Renders a report's header row in a RecyclerView: the subject, the send time, the status,
 * people's names looked up in a member map, the problem text, up to four problem photos, and an
 * optional link to the report this one came from. Call setData before any click is handled,
 * because onClick reads mReport and mMembers, which setData fills. Tapping a person's name asks
 * mModel for that contact, behind a loading dialog. The success callback then opens either the
 * signed-in user's own screen or a contact screen. Tapping the source line fetches that report and
 * opens it in a detail screen, and group-chat taps go to an outside listener.
 */
package com.sysanix.panda.app.work.holder;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sysanix.panda.R;
import com.sysanix.panda.api.resources.ApiImage;
import com.sysanix.panda.app.contact.activity.ContactInfoActivity;
import com.sysanix.panda.new_model.ui.ShowBigImageActivity;
import com.sysanix.panda.app.work.activity.ReportDetailActivity;
import com.sysanix.panda.app.work.model.ReportDetailModel;
import com.sysanix.panda.app.work.model.impl.ReportDetailModelImpl;
import com.sysanix.panda.base.SimpleAdapter;
import com.sysanix.panda.bean.ReportBean;
import com.sysanix.panda.bean.UserBean;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.new_model.ui.UserInfoActivity;
import com.sysanix.panda.type.ReportDetail;
import com.sysanix.panda.type.ReportStatusBean;
import com.sysanix.panda.utils.DateUtil;
import com.sysanix.panda.utils.DialogUtil;
import com.sysanix.panda.utils.StringUtil;
import com.sysanix.panda.utils.UIUtil;
import com.sysanix.panda.utils.ViewHolder;
import com.sysanix.panda.widget.GridViewOnListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The holder is its own click listener and also receives both the contact-info and the report
 * callbacks from mModel, so every asynchronous result comes back into this class.
 */
public class ReportInfoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
		, ReportDetailModel.OnGetContactInfoListener, ReportDetailModel.OnGetTransmitReportListener {
	private ReportDetailModel mModel;
	private Context mContext;
	private ReportDetail mReportDetail;
	private ReportBean mReport;
	/**
	 * Maps a user number to a user. Numbers missing from the map are shown as a single space.
	 */
	private Map<Integer, UserBean> mMembers;
	private OnGroupChatClickListener onGroupChatClickListener;
	private TextView tvGroup, tvSubject, tvTime, tvStatus, tvCreateUser
			, tvRectifier, tvSupervisor, tvProblem, tvFrom;
	private GridViewOnListView gridview;
	private View llFrom;
	/**
	 * Created on first use in showDialog and then reused for every later supervisor picker.
	 */
	private Dialog mDialog;

	public ReportInfoViewHolder(Context ctx, LayoutInflater inflater, ReportDetail detail) {
		super(inflater.inflate(R.layout.adapter_report_info, null, false));
		mReportDetail = detail;
		mModel = new ReportDetailModelImpl();
		mContext = ctx;
		tvGroup = (TextView) itemView.findViewById(R.id.tv_group);
		tvSubject = (TextView) itemView.findViewById(R.id.tv_subject);
		tvTime = (TextView) itemView.findViewById(R.id.tv_time);
		tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
		tvCreateUser = (TextView) itemView.findViewById(R.id.tv_createuser);
		tvRectifier = (TextView) itemView.findViewById(R.id.tv_rectifier);
		tvSupervisor = (TextView) itemView.findViewById(R.id.tv_supervisor);
		tvProblem = (TextView) itemView.findViewById(R.id.tv_problem);
		gridview = (GridViewOnListView) itemView.findViewById(R.id.gridview);
		llFrom = itemView.findViewById(R.id.ll_from);
		tvFrom = (TextView) itemView.findViewById(R.id.tv_from);
		// The group click is bound once here. The other name and source clicks are bound on each
		// setData call through initListener.
		tvGroup.setOnClickListener(this);
	}

	/**
	 * 设置数据
	 * @param report
	 */
	public void setData(ReportBean report, Map<Integer, UserBean> map) {
		mReport = report;
		mMembers = map;
		tvSubject.setText(report.Subject);
		// Every space in the formatted send time becomes a line break, so the text wraps at those
		// points in the row.
		tvTime.setText(DateUtil.formatString(report.SendTime).replace(" ", "\n"));
		tvStatus.setText(ReportStatusBean.parsetStatus(report.State, report.LastState));
		tvCreateUser.setText(getNameByNo(report.CreateUserNo));
		tvRectifier.setText(getNameByNo(report.RectifierNo));
		tvSupervisor.setText(parseSupervisorName(report.SupervisorNos));
		tvProblem.setText(report.Problem);
		// The source row shows only when FromNo is set. An empty FromSubject shows as a single
		// space, so the row still has text to tap.
		if (mReport.FromNo != null) {
			llFrom.setVisibility(View.VISIBLE);
			tvFrom.setText(StringUtil.isEmpty(mReport.FromSubject) ? " " : mReport.FromSubject);
		} else {
			llFrom.setVisibility(View.GONE);
		}
		initListener();
		initAdapter(report);
	}

	private void initListener()
	{
		tvCreateUser.setOnClickListener(this);
		tvRectifier.setOnClickListener(this);
		tvSupervisor.setOnClickListener(this);
		tvFrom.setOnClickListener(this);
	}

	private void initAdapter(final ReportBean report)
	{
		// Collects the non-null photo numbers in slot order 0 to 3, so the grid shows zero to four
		// thumbnails. For example, if only slots 0 and 2 are set, imageNos is [no0, no2], and
		// tapping the second thumbnail passes index 1.
		final List<Integer> imageNos = new ArrayList<>();
		if (report.ProblemPhotoNo0 != null) {
			imageNos.add(report.ProblemPhotoNo0);
		}
		if (report.ProblemPhotoNo1 != null) {
			imageNos.add(report.ProblemPhotoNo1);
		}
		if (report.ProblemPhotoNo2 != null) {
			imageNos.add(report.ProblemPhotoNo2);
		}
		if (report.ProblemPhotoNo3 != null) {
			imageNos.add(report.ProblemPhotoNo3);
		}
		SimpleAdapter<Integer> adapter = new SimpleAdapter<Integer>(mContext, imageNos
				, R.layout.adapter_image_wall) {
			@Override
			public void convert(ViewHolder holder, int position) {
				ApiImage.downloadThumbnail((ImageView) holder.getView(R.id.imageview)
						, mList.get(position));
			}
		};
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				Intent intent = new Intent(mContext, ShowBigImageActivity.class);
				Bundle bundle = new Bundle();
				// Passes the whole list with the tapped index, so the viewer can start at that
				// photo and still reach the others. An ArrayList is Serializable.
				bundle.putSerializable(ShowBigImageActivity.EXTRA_NO, (Serializable) imageNos);
				intent.putExtras(bundle);
				intent.putExtra(ShowBigImageActivity.EXTRA_INDEX, position);
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * Expects the numbers wrapped by one leading and one trailing character, for example
	 * ",12,34,". Stripping the ends gives "12,34", splitting gives ["12","34"], and each number is
	 * mapped to a name and joined with commas. A string made only of commas returns a single
	 * space.
	 */
	private String parseSupervisorName(String no)
	{
		if (StringUtil.isEmpty(no.replaceAll(",", ""))) return " ";
		String[] nos = no.substring(1, no.length() - 1).split(",");
		StringBuffer sb = new StringBuffer();
		for(String s : nos) {
			sb.append(getNameByNo(Integer.valueOf(s)) + ",");
		}
		// Drops the trailing comma left by the loop.
		return sb.toString().substring(0, sb.length() - 1);
	}

	/**
	 * Returns a single space instead of null for unknown numbers, so setText always gets a
	 * placeholder.
	 */
	private String getNameByNo(Integer no)
	{
		UserBean user = mMembers.get(no);
		if (user == null) return " ";
		return user.UserName;
	}

	@Override
	public void onClick(View v) {
		// Each person click first returns silently when there is no number. It then shows a
		// warning and stops when the report detail does not allow chat, and only after that starts
		// a lookup.
		switch (v.getId()) {
			case R.id.tv_group:
				if (!mReportDetail.isChat()) {
					DialogUtil.getInstance(mContext)
							.showWarningDialog(UIUtil.getString(R.string.report_not_chat));
					return;
				}
				if (onGroupChatClickListener != null) {
					onGroupChatClickListener.onGroupChatClick(mReport.EasemobGroupId);
				}
				break;
			case R.id.tv_createuser:
				if (mReport.CreateUserNo == null) return;
				if (!mReportDetail.isChat()) {
					DialogUtil.getInstance(mContext)
							.showWarningDialog(UIUtil.getString(R.string.report_not_chat));
					return;
				}
				getContactInfo(mReport.CreateUserNo);
				break;
			case R.id.tv_rectifier:
				if (mReport.RectifierNo == null) return;
				if (!mReportDetail.isChat()) {
					DialogUtil.getInstance(mContext)
							.showWarningDialog(UIUtil.getString(R.string.report_not_chat));
					return;
				}
				getContactInfo(mReport.RectifierNo);
				break;
			case R.id.tv_supervisor:
				if (StringUtil.isEmpty(mReport.SupervisorNos.replaceAll(",", ""))) return;
				if (!mReportDetail.isChat()) {
					DialogUtil.getInstance(mContext)
							.showWarningDialog(UIUtil.getString(R.string.report_not_chat));
					return;
				}
				// Unwraps the numbers the same way parseSupervisorName does. One supervisor goes
				// straight to the contact lookup, while several open a picker dialog.
				String[] nos = mReport.SupervisorNos.substring(1, mReport.SupervisorNos.length() - 1).split(",");
				if (nos.length == 1) {
					getContactInfo(Integer.valueOf(nos[0]));
				} else {
					showDialog(nos);
				}
				break;
			case R.id.tv_from:
				getFromReportInfo();
				break;
		}
	}

	private void getFromReportInfo()
	{
		// The loading dialog shown here is dismissed by onGetReportSuccess.
		if (mReport.FromNo == null) return;
		DialogUtil.getInstance(mContext).showLoadingDialog(UIUtil.getString(R.string.loading));
		mModel.getReportByNo(mReport.FromNo, this);
	}

	private void showDialog(final String[] nos) {
		// Supervisors missing from mMembers are left out, so picker positions index this list and
		// not nos.
		final List<UserBean> supervisors = new ArrayList<>();
		for (String s : nos) {
			UserBean user = mMembers.get(Integer.valueOf(s));
			if (user != null) {
				supervisors.add(user);
			}
		}
		if (mDialog == null) {
			mDialog = new Dialog(mContext, R.style.dialog_style);
			mDialog.setCanceledOnTouchOutside(true);
			mDialog.setContentView(R.layout.dialog_report_members);
		}
		// Closes a picker that is already showing before its grid gets a new adapter, then
		// mDialog.show reopens it with the current list.
		dismissDialog();
		GridView gridView = (GridView) mDialog.findViewById(R.id.gridview);
		SimpleAdapter adapter = new SimpleAdapter(mContext, supervisors, R.layout.adapter_userlogo_name) {
			@Override
			public void convert(ViewHolder holder, int position) {
				final UserBean user = (UserBean)mList.get(position);
				ApiImage.downloadThumbnail((ImageView) holder.getView(R.id.userlogo), user.PhotoNo);
				holder.setTextString(R.id.tv_name, user.UserName);
			}
		};
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Closes the picker first so the loading dialog from getContactInfo is not hidden
				// behind it.
				dismissDialog();
				getContactInfo((supervisors.get(position)).No);
			}
		});
		mDialog.show();
	}

	private void dismissDialog()
	{
		if (mDialog != null) {
			if (mDialog.isShowing()) {
				mDialog.dismiss();
			}
		}
	}

	/**
	 * 获取联系人详情
	 * @param no
	 */
	private synchronized void getContactInfo(int no)
	{
		// Sends the signed-in user's number along with the target number. The answer comes back to
		// this holder through onGetContactInfoSuccess or onGetContactInfoError.
		DialogUtil.getInstance(mContext).showLoadingDialog(UIUtil.getString(R.string.loading));
		mModel.getContactInfo(LocalManager.getInstance().getUserBean().No, no, this);
	}

	@Override
	public void onGetContactInfoSuccess(String json) {
		// Dismisses the loading dialog first. If the JSON parses to null, nothing opens.
		DialogUtil.getInstance(mContext).dismissDialog();
		UserBean user = JSONObject.parseObject(json, UserBean.class);
		if (user != null) {
			// When the fetched user is the signed-in user, this opens the own-profile screen with
			// no extras. Otherwise it passes the parsed UserBean under "data" to the contact
			// screen.
			if (user.No == LocalManager.getInstance().getUserBean().No) {
				Intent intent = new Intent(mContext, UserInfoActivity.class);
				mContext.startActivity(intent);
			} else {
				Intent intent = new Intent(mContext, ContactInfoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("data", user);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		}
	}

	@Override
	public void onGetContactInfoError(String msg) {
		// Appends the model's error message on a new line after the generic load-error text.
		DialogUtil.getInstance(mContext).showWarningDialog(UIUtil.getString(R.string.load_error) + "\n" + msg);
	}

	public void setOnGroupChatClickListener(OnGroupChatClickListener listener) {
		onGroupChatClickListener = listener;
	}

	public interface OnGroupChatClickListener
	{
		/**
		 * Receives the report's EasemobGroupId. onClick calls it only when the report allows chat
		 * and a listener is set.
		 */
		void onGroupChatClick(String groupId);
	}

	@Override
	public void onGetReportSuccess(String json) {
		DialogUtil.getInstance(mContext).dismissDialog();
		ReportBean report = JSONObject.parseObject(json, ReportBean.class);
		if (report != null) {
			Intent intent = new Intent(mContext, ReportDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("data", report);
			// The source report opens in DEALING mode, with the parsed bean under "data".
			bundle.putSerializable("param", ReportDetail.DEALING);
			intent.putExtras(bundle);
			mContext.startActivity(intent);
		}
	}

	@Override
	public void onGetReportError(String msg) {
		// Unlike the contact error, this shows only the generic text, without the model's message.
		DialogUtil.getInstance(mContext).showWarningDialog(UIUtil.getString(R.string.load_error));
	}
}
