/*
 * Shows one report: its header, problem photos and processing history, plus a response form and
 * actions to forward it, view people and open a group chat. initData asks the presenter for the
 * report, and each presenter callback starts the next request: the report, then project members,
 * then the flow list and view-time update. setView runs last, once the flow arrives, so every
 * field and adapter reads a fully loaded mReportBean. Submitting a response first uploads any
 * local photos, then merges their file numbers with those of server photos into mImageNos before
 * calling the presenter method chosen by the report state.
 */
package com.sysanix.panda.new_model.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorlevan.photolayout.TakePhotoLayout;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.sysanix.panda.R;
import com.sysanix.panda.api.resources.ApiImage;
import com.sysanix.panda.app.contact.activity.ChooseMemberActivity;
import com.sysanix.panda.app.contact.activity.ContactInfoActivity;
import com.sysanix.panda.app.message.activity.ChatActivity;
import com.sysanix.panda.bean.ProjectBean;
import com.sysanix.panda.bean.ReportBean;
import com.sysanix.panda.bean.ReportFlowBean;
import com.sysanix.panda.bean.SortBean;
import com.sysanix.panda.bean.UserBean;
import com.sysanix.panda.bean.choosecontacts.ChooseMemberParam;
import com.sysanix.panda.common.AppManager;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.new_model.adapter.list.SimpleListAdapter;
import com.sysanix.panda.new_model.adapter.list.ViewHolder;
import com.sysanix.panda.new_model.base.BaseActivity;
import com.sysanix.panda.new_model.dialog.AlertDialog;
import com.sysanix.panda.new_model.dialog.DialogManager;
import com.sysanix.panda.new_model.dialog.listener.OnDialogClickListener;
import com.sysanix.panda.new_model.http.upload.UploadInfo;
import com.sysanix.panda.new_model.http.upload.UploadManager;
import com.sysanix.panda.new_model.http.upload.UploadObserver;
import com.sysanix.panda.new_model.image.GlidePhotoEngine;
import com.sysanix.panda.new_model.image.ImageLoader;
import com.sysanix.panda.new_model.image.PandaManager;
import com.sysanix.panda.new_model.mvp.annotation.BindPresenter;
import com.sysanix.panda.new_model.widget.CommonTitleView;
import com.sysanix.panda.share.ShareDialog;
import com.sysanix.panda.type.ReportDetail;
import com.sysanix.panda.type.ReportStatusBean;
import com.sysanix.panda.utils.DateUtil;
import com.sysanix.panda.utils.LogUtil;
import com.sysanix.panda.utils.PDFUtil;
import com.sysanix.panda.utils.ToastUtil;
import com.sysanix.panda.utils.UIUtil;
import com.sysanix.panda.widget.GridViewOnListView;
import com.sysanix.panda.widget.ListViewOnScrollView;
import com.sysanix.panda.widget.ReportLinearLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReportDetailActivity extends BaseActivity implements ReportDetailContract.View {

    /**
     * Intent keys read in initView. A caller passes either a report number or a whole ReportBean;
     * the bean's number wins when both are present.
     */
    public static final String EXTRA_FROM_REPORT_LIBRARY = "FROM_REPORT_LIB";
    public static final String EXTRA_REPORT_BEAN = "data";
    public static final String EXTRA_REPORT_NO = "no";
    public static final String EXTRA_REPORT_PARAM = "param";
    /**
     * Request codes for startActivityForResult, told apart in onActivityResult alongside the
     * picture selector's own code.
     */
    private static final int RESULT_SELECT_CLOUD_PHOTO = 10001;
    private static final int RESULT_SELECT_TRANSMIT_USER = 10002;

    @BindPresenter
    private ReportDetailPresenter mPresenter;
    /**
     * Stays -1 until initView reads a number from the intent; initData passes it to getReportByNo.
     */
    private int mReportNo = -1;
    @BindView(R.id.title_view)
    CommonTitleView titleView;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.tv_subject)
    TextView tvSubject;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_create_user)
    TextView tvCreateUser;
    @BindView(R.id.tv_rectifier)
    TextView tvRectifier;
    @BindView(R.id.tv_supervisor)
    TextView tvSupervisor;
    @BindView(R.id.tv_problem)
    TextView tvProblem;
    @BindView(R.id.ll_from)
    LinearLayout llFrom;
    @BindView(R.id.tv_from)
    TextView tvFrom;
    @BindView(R.id.gv_report_photo)
    GridViewOnListView gvReportPhoto;
    @BindView(R.id.list_view)
    ListViewOnScrollView listView;
    private SimpleListAdapter<ReportFlowBean> mAdapter;
    private List<ReportFlowBean> mReportFlowList;
    @BindView(R.id.rb_finish)
    RadioButton rbFinish;
    @BindView(R.id.rb_reject)
    RadioButton rbReject;
    @BindView(R.id.rg_result)
    RadioGroup rgResult;
    @BindView(R.id.et_option)
    EditText etOption;
    @BindView(R.id.tv_response)
    TextView tvResponse;
    private ReportBean mReportBean;
    @BindView(R.id.ll_report_response)
    ReportLinearLayout llReportResponse;
    @BindView(R.id.takePhotoLayout)
    TakePhotoLayout takePhotoLayout;
    /**
     * Candidates for forwarding, filled by onLoadProjectMembersSuccess and filtered in
     * selectTransmitReportUser.
     */
    private List<UserBean> mProjectMembers = new ArrayList<>();
    @BindView(R.id.iv_transmit)
    ImageView ivTransmit;
    private boolean isFromReportLibrary = false;
    private UserBean mUserBean;
    private ProjectBean mProjectBean;
    private AlertDialog mSupervisorDialog;
    /**
     * Cache of resolved supervisor users; while empty, checkSupervisor fetches them instead of
     * showing them.
     */
    private List<UserBean> mSupervisorMembers = new ArrayList<>();
    private ReportDetail mReportDetail;
    /**
     * Photo numbers sent with a response. checkParam rebuilds it on each submit, and upload
     * results are appended to it.
     */
    private List<Integer> mImageNos = new ArrayList<>();
    /**
     * Kept as a field so the problem-photo click listener hands the same compacted list to the
     * image viewer.
     */
    private List<Integer> mReportPhotoNos;

    /**
     * Reads the intent extras, sets up the title bar and hides or shows the response section, then
     * caches the current user and project for later presenter calls. The report itself is loaded
     * later, in initData.
     */
    @Override
    protected void initView() {
        if (getIntent().hasExtra(EXTRA_REPORT_NO)) {
            mReportNo = getIntent().getIntExtra(EXTRA_REPORT_NO, mReportNo);
        }
        if (getIntent().hasExtra(EXTRA_REPORT_BEAN)) {
            mReportBean = (ReportBean) getIntent().getSerializableExtra(EXTRA_REPORT_BEAN);
            // A passed bean overrides any number read above, so both sources agree on mReportNo.
            mReportNo = mReportBean.No;
        }
        isFromReportLibrary = getIntent().getBooleanExtra(EXTRA_FROM_REPORT_LIBRARY, isFromReportLibrary);
        if (getIntent().hasExtra(EXTRA_REPORT_PARAM)) {
            mReportDetail = (ReportDetail) getIntent().getSerializableExtra(EXTRA_REPORT_PARAM);
        }

        titleView.setTitle("报告");
        // When the ReportDetail passed in reports an item count of three, the title gets a send
        // icon wired to checkParam and the response section is shown; for any other count the
        // section is hidden.
        if (mReportDetail.getItemCount() == 3) {
            titleView.setRightImage(R.drawable.title_send)
                    .setRightImageClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkParam();
                        }
                    });
            llReportResponse.setVisibility(View.VISIBLE);
        } else {
            llReportResponse.setVisibility(View.GONE);
        }

        // The share action reads mReportBean.Id and Subject, so it depends on the report being in
        // place when tapped.
        if (isFromReportLibrary) {
            titleView.setRightImage(R.drawable.icon_share)
                    .setRightImageClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String shareUrl = "http://reports.example/ReportView.aspx?Id=" + mReportBean.Id;
                            LogUtil.e("shareUrl = " + shareUrl);
                            new ShareDialog(mContext, 4)
                                    .setShareTitle(mReportBean.Subject)
                                    .setShareText(UIUtil.getString(R.string.share_from_zhuzhu))
                                    .setUrl("http://reports.example/ReportView.aspx?Id=" + mReportBean.Id)
                                    .setImageData(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher))
                                    .show();
                        }
                    });
        }

        // Both are read here once; mUserBean.No and mProjectBean.No feed loadProjectMembers,
        // updateReportViewTime, loadSupervisorMembers and the forwarding filter.
        mUserBean = LocalManager.getInstance().getUserBean();
        mProjectBean = LocalManager.getInstance().getCurrProject();

        initAdapter();
        initTakePhotoLayout();
    }

    /**
     * 报告标题_报告编号_流程条目.pdf
     */
    private String getReportFileName() {
        // Joins subject, report number and flow entry count with underscores; for subject "Wall
        // crack", number 57 and three flow entries the result is "Wall crack_57_3.pdf". The count
        // comes from mReportFlowList, so it is only meaningful after the flow has loaded.
        return new StringBuffer(mReportBean.Subject)
                .append("_")
                .append(mReportBean.No)
                .append("_")
                .append(mReportFlowList.size())
                .append(".pdf")
                .toString();
    }

    /**
     * Asks for confirmation with a share or export message, then hands the scroll view to PDFUtil
     * along with the file name and the isShare flag.
     */
    private synchronized void exportReport(final boolean isShare) {
        showDialogConfirm(isShare ? UIUtil.getString(R.string.share_report2PDF) : UIUtil.getString(R.string.export_report2PDF), new OnDialogClickListener() {
            @Override
            public void onClick(AlertDialog dialog, View v) {
                dialog.dismiss();
                PDFUtil.getInstance().exportPDF(scrollView, getReportFileName(), mContext, isShare);
            }
        });
    }

    /**
     * Wires the photo picker: tapping the add slot opens the source chooser, and tapping a photo
     * opens the full-size viewer on that photo's index.
     */
    private void initTakePhotoLayout() {
        takePhotoLayout.setPhotoEngine(new GlidePhotoEngine());
        takePhotoLayout.setOnTakePhotoClickListener(new TakePhotoLayout.OnTakePhotoClickListener() {
            @Override
            public void takePhoto(int selected, int maxNum, List<String> list) {
                selectPhotoSource();
            }
        });
        // The viewer gets path strings under "extra_url", unlike the report and flow photos, which
        // pass photo numbers under "extra_no".
        takePhotoLayout.setOnItemClickListener(new TakePhotoLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, List<String> photos) {
                Intent intent = new Intent(mContext, ShowBigImageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("extra_url", (Serializable) photos);
                intent.putExtras(bundle);
                intent.putExtra("extra_index", position);
                startActivity(intent);
            }
        });
    }

    /**
     * Options for the source dialog; index 0 leads to checkLocalPhoto and index 1 to
     * checkCloudPhoto, so the order must match the switch in selectPhotoSource.
     */
    private List<String> mPhotoSource = new ArrayList<String>() {{
        add("本地图片");
        add("照片库");
    }};
    /**
     * Row picked in the source dialog; -1 means no choice yet.
     */
    private int mPhotoPosition = -1;

    /**
     * Shows a single-choice list of photo sources. Tapping a row only marks it; the dialog's
     * confirm button acts on the marked row.
     */
    private void selectPhotoSource() {
        // Reset so a choice from an earlier opening of the dialog is not carried over.
        mPhotoPosition = -1;
        SimpleListAdapter simpleListAdapter = new SimpleListAdapter<String>(mContext, mPhotoSource, R.layout.adapter_check_report_operate) {
            @Override
            protected void convert(ViewHolder holder, String s, final int position) {
                holder.setText(R.id.tv_operate, s);
                holder.setTextColor(R.id.tv_operate, UIUtil.getColor(R.color.input_text_color));
                Drawable drawable = UIUtil.getDrawable(R.drawable.radio_button_right_normal);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                TextView tv = holder.getView(R.id.tv_operate);
                tv.setCompoundDrawables(null, null, drawable, null);
                // Every row first gets the unchecked colour and icon, and only the marked row is
                // switched to the checked look. Recycled row views therefore never keep a stale
                // check mark.
                if (position == mPhotoPosition) {
                    holder.setTextColor(R.id.tv_operate, UIUtil.getColor(R.color.main_color));
                    drawable = UIUtil.getDrawable(R.drawable.radio_button_right_checked);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    tv.setCompoundDrawables(null, null, drawable, null);
                }
                // Marking a row redraws the whole list, so the previous row falls back to the
                // unchecked look.
                holder.setOnClickListener(R.id.tv_operate, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPhotoPosition = position;
                        notifyDataSetChanged();
                    }
                });
            }
        };
        // The confirm handler keeps the dialog open and shows a toast when nothing is marked; it
        // dismisses only after a valid choice.
        DialogManager.getInstance().showListDialog(mContext, "请选择图片来源", simpleListAdapter, new OnDialogClickListener() {
            @Override
            public void onClick(AlertDialog dialog, View v) {
                if (mPhotoPosition == -1) {
                    ToastUtil.show("请选择图片来源");
                    return;
                }
                dialog.dismiss();
                switch (mPhotoPosition) {
                    case 0:
                        checkLocalPhoto();
                        break;
                    case 1:
                        checkCloudPhoto();
                        break;
                }
            }
        });
    }

    /**
     * Opens the image library for picking; extra_choose_count limits the pick to the slots still
     * free.
     */
    private void checkCloudPhoto() {
        Intent intent = new Intent(mContext, ImageLibActivity.class);
        intent.putExtra("extra_model", 2);
        // At most four photos in total; with one already attached, 4 - 1 = 3 more may be chosen.
        // The local picker uses the same limit.
        int maxNum = 4 - takePhotoLayout.getPhotos().size();
        intent.putExtra("extra_choose_count", maxNum);
        startActivityForResult(intent, RESULT_SELECT_CLOUD_PHOTO);
    }

    private void checkLocalPhoto() {
        PandaManager.pickerImage(this, 4 - takePhotoLayout.getPhotos().size());
    }

    /**
     * Handles results from the local picker, the image library and the member chooser; a cancelled
     * or failed result is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Shared by both photo branches: each fills it with the new entries and appends them
            // to the picker in one call.
            List<String> list = new ArrayList<>();
            switch (requestCode) {
                // picture selector request code
                case 188:
                    List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : medias) {
                        list.add(media.getPath());
                    }
                    takePhotoLayout.addPhotos(list);
                    break;
                case RESULT_SELECT_CLOUD_PHOTO:
                    // The library returns photo numbers, which are turned into thumbnail URLs for
                    // display; checkParam later maps entries starting with "http" back to numbers
                    // through getPhotoNoByUrl.
                    ArrayList<Integer> imageNos = (ArrayList<Integer>) data.getSerializableExtra("data");
                    for (Integer imageNo : imageNos) {
                        list.add(ApiImage.getThumbnailPath(imageNo));
                    }
                    takePhotoLayout.addPhotos(list);
                    break;
                case RESULT_SELECT_TRANSMIT_USER:
                    ArrayList<UserBean> members = (ArrayList<UserBean>) data.getSerializableExtra("data");
                    // Forwarding goes ahead only when exactly one member came back; an empty or
                    // multi-member result is dropped.
                    if (members != null && members.size() == 1) {
                        transmitReport(members.get(0));
                    }
            }
        }
    }

    /**
     * Checks the response form and, after confirmation, submits it. Both a result choice and
     * non-blank text are required; otherwise a toast is shown and nothing is sent.
     */
    private void checkParam() {
        int checkedRadioButtonId = rgResult.getCheckedRadioButtonId();
        final String option = etOption.getText().toString().trim();
        if (checkedRadioButtonId == -1) {
            ToastUtil.show(UIUtil.getString(R.string.please_check_deal_result));
            return;
        }
        if (TextUtils.isEmpty(option)) {
            ToastUtil.show(UIUtil.getString(R.string.please_input_result));
            return;
        }
        // Copied to a final local so the dialog and upload callbacks can use it.
        final int resultId = checkedRadioButtonId;
        showDialogConfirm(UIUtil.getString(R.string.is_sure_response_report), new OnDialogClickListener() {
            @Override
            public void onClick(AlertDialog dialog, View v) {
                dialog.dismiss();
                List<String> filePaths = new ArrayList<>();
                // Cleared on each submit so numbers from an earlier, failed attempt are not sent
                // twice.
                mImageNos.clear();
                for (String path : takePhotoLayout.getPhotos()) {
                    // Entries starting with "http" are already on the server, so only their
                    // numbers are taken; other entries are local files that must be uploaded
                    // first. For [server photo, local photo], mImageNos first holds the server
                    // photo's number and the upload appends the local one's.
                    if (path.startsWith("http")) {
                        mImageNos.add(ApiImage.getPhotoNoByUrl(path));
                    } else {
                        filePaths.add(path);
                    }
                }
                // The report is submitted only after every upload succeeds; on failure the loading
                // indicator closes, a toast is shown and nothing is submitted.
                if (!filePaths.isEmpty()) {
                    UploadManager.getInstance().createThumbnails().upload(filePaths, new UploadObserver<List<UploadInfo>>() {
                        @Override
                        public void onStart() {
                            showLoading("上传图片");
                        }

                        @Override
                        public void onSuccess(List<UploadInfo> infos) {
                            showLoading();
                            for (UploadInfo info : infos) {
                                mImageNos.add(info.getFileNo());
                            }
                            LogUtil.d("file no = " + mImageNos.toString());
                            // Reached with mImageNos holding both the server photo numbers and the
                            // newly uploaded file numbers.
                            operateReport(option, resultId);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            closeLoading();
                            ToastUtil.show("文件上传失败");
                        }
                    });
                } else {
                    // No local files, so the server photo numbers collected above are enough to
                    // submit straight away.
                    operateReport(option, resultId);
                }
            }
        });

    }

    /**
     * Sends the response to the presenter call that matches the report state; the boolean is true
     * only when the rb_finish button was checked.
     */
    private void operateReport(String option, int resultId) {
        showLoading();
        // State 2 goes to rectifyReport, 3 to confirmReport and 6 to dealRollbackReport, the same
        // states for which setView sets the button labels.
        switch (mReportBean.State) {
            case 2:
                mPresenter.rectifyReport(mReportBean.No, resultId == R.id.rb_finish, option, mImageNos);
                break;
            case 3:
                mPresenter.confirmReport(mReportBean.No, resultId == R.id.rb_finish, option, mImageNos);
                break;
            case 6:
                mPresenter.dealRollbackReport(mReportBean.No, resultId == R.id.rb_finish, option, mImageNos);
                break;
            // No presenter call is made for other states, so the loading indicator is closed here;
            // nothing else would close it.
            default:
                closeLoading();
                break;
        }
    }

    /**
     * Binds the flow list to mReportFlowList, which onLoadReportFlowSuccess refills in place. Each
     * row shows the handler, time, result text, remark and up to four photos.
     */
    private void initAdapter() {
        mReportFlowList = new ArrayList<>();
        listView.setAdapter(mAdapter = new SimpleListAdapter<ReportFlowBean>(mContext, mReportFlowList, R.layout.adapter_report_flow) {
            @Override
            protected void convert(ViewHolder holder, final ReportFlowBean data, int position) {
                // The connector line above the first entry is hidden, so the timeline starts at
                // the top row.
                holder.setVisible(R.id.top_line, position == 0 ? View.GONE : View.VISIBLE);
                holder.setText(R.id.tv_name, data.DealUserName);
                holder.setText(R.id.tv_time, DateUtil.formatString(data.DealTime));
                TextView tv = holder.getView(R.id.tv_result);
                // Only entries with TransferReportNo get the view-report icon, and the click
                // handler below also ignores taps on entries without one.
                if (data.TransferReportNo == null) {
                    tv.setCompoundDrawables(null, null, null, null);
                } else {
                    Drawable rightDrawable = UIUtil.getDrawable(R.drawable.icon_view_report);
                    rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());
                    tv.setCompoundDrawables(null, null, rightDrawable, null);
                }
                tv.setText(ReportStatusBean.parseReportDealStatusBean(data.State, data.Result, data.TransferReportNo));
                // Tapping a forwarded entry opens that report in a new instance of this activity
                // in DEALING mode.
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (data.TransferReportNo == null) {
                            return;
                        }
                        Intent intent = new Intent(mContext, ReportDetailActivity.class);
                        intent.putExtra(EXTRA_REPORT_NO, data.TransferReportNo);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(ReportDetailActivity.EXTRA_REPORT_PARAM, ReportDetail.DEALING);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
                // Labels the row by comparing the handler with the report creator, so it reads
                // mReportBean, which onGetReportSuccess sets before the flow is requested.
                holder.setText(R.id.tv_name_key, data.DealUserNo == mReportBean.CreateUserNo ? "提出人:" : "处理人:");
                holder.setText(R.id.tv_option, data.Remark);

                GridView gridView = holder.getView(R.id.gv_report_flow_photo);
                // Null photo slots are skipped, so the list is compacted: slots 12, null, 15 give
                // [12, 15] and grid position 1 opens photo 15 in the viewer.
                final List<Integer> imageNos = new ArrayList<>();
                if (data.PhotoNo0 != null)
                    imageNos.add(data.PhotoNo0);
                if (data.PhotoNo1 != null)
                    imageNos.add(data.PhotoNo1);
                if (data.PhotoNo2 != null)
                    imageNos.add(data.PhotoNo2);
                if (data.PhotoNo3 != null)
                    imageNos.add(data.PhotoNo3);
                gridView.setAdapter(new SimpleListAdapter<Integer>(mContext, imageNos, R.layout.adapter_image_wall) {
                    @Override
                    protected void convert(ViewHolder holder, Integer photoNo, int position) {
                        ImageView imageView = holder.getView(R.id.imageview);
                        ImageLoader
                                .with(mContext)
                                .diskCache()
                                .placeholder(R.drawable.placeholder_loader)
                                .onError(R.drawable.placeholder_error)
                                .into(imageView)
                                .url(ApiImage.getThumbnailPath(photoNo))
                                .request();
                    }
                });
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(mContext, ShowBigImageActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("extra_no", (Serializable) imageNos);
                        intent.putExtras(bundle);
                        intent.putExtra("extra_index", position);
                        startActivity(intent);
                    }
                });
            }
        });
    }

    /**
     * Starts the load chain; each presenter success callback triggers the next request.
     */
    @Override
    protected void initData() {
        showLoading();
        mPresenter.getReportByNo(mReportNo);
    }

    /**
     * Fills the header, problem photos and response labels from mReportBean. Runs only after the
     * flow list is loaded.
     */
    private void setView() {
        tvSubject.setText(mReportBean.Subject);
        // The formatted time is split onto two lines at its first space, turning "date time" into
        // date above time.
        tvTime.setText(DateUtil.formatString(mReportBean.SendTime).replace(" ", "\n"));
        tvStatus.setText(ReportStatusBean.parsetStatus(mReportBean.State, mReportBean.LastState));
        tvCreateUser.setText(mReportBean.CreateUserName);
        tvRectifier.setText(mReportBean.RectifierName);
        tvSupervisor.setText(mReportBean.SupervisorNames);
        tvProblem.setText(mReportBean.Problem);
        if (mReportBean.FromNo != null) {
            llFrom.setVisibility(View.VISIBLE);
            // When a source report exists, an empty source subject is shown as a single space.
            tvFrom.setText(TextUtils.isEmpty(mReportBean.FromSubject) ? " " : mReportBean.FromSubject);
        } else {
            llFrom.setVisibility(View.GONE);
        }
        // Rebuilt on every call and compacted the same way as the flow photos, so grid positions
        // match viewer indexes.
        mReportPhotoNos = new ArrayList<>();
        if (mReportBean.ProblemPhotoNo0 != null)
            mReportPhotoNos.add(mReportBean.ProblemPhotoNo0);
        if (mReportBean.ProblemPhotoNo1 != null)
            mReportPhotoNos.add(mReportBean.ProblemPhotoNo1);
        if (mReportBean.ProblemPhotoNo2 != null)
            mReportPhotoNos.add(mReportBean.ProblemPhotoNo2);
        if (mReportBean.ProblemPhotoNo3 != null)
            mReportPhotoNos.add(mReportBean.ProblemPhotoNo3);
        gvReportPhoto.setAdapter(new SimpleListAdapter<Integer>(mContext, mReportPhotoNos, R.layout.adapter_image_wall) {
            @Override
            protected void convert(ViewHolder holder, Integer photoNo, int position) {
                ImageView imageView = holder.getView(R.id.imageview);
                ImageLoader
                        .with(mContext)
                        .diskCache()
                        .placeholder(R.drawable.placeholder_loader)
                        .onError(R.drawable.placeholder_error)
                        .into(imageView).url(ApiImage.getThumbnailPath(photoNo)).request();
            }
        });
        gvReportPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, ShowBigImageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("extra_no", (Serializable) mReportPhotoNos);
                intent.putExtras(bundle);
                intent.putExtra("extra_index", position);
                startActivity(intent);
            }
        });
        // The forward button is hidden first and shown again only for state 2. States other than
        // 2, 3 and 6 keep the layout's default labels.
        ivTransmit.setVisibility(View.GONE);
        if (mReportBean.State == 2) {
            rbFinish.setText("完成");
            rbReject.setText("拒绝");
            tvResponse.setText("处理反馈");
            ivTransmit.setVisibility(View.VISIBLE);
        } else if (mReportBean.State == 3) {
            rbFinish.setText("确认");
            rbReject.setText("不确认");
            tvResponse.setText("确认反馈");
        } else if (mReportBean.State == 6) {
            rbFinish.setText("重新提出");
            rbReject.setText("废弃");
            tvResponse.setText("退回反馈");
        }
    }

    /**
     * Second step of the load chain: stores forwarding candidates, then requests the flow list and
     * records the view time for the current user.
     */
    @Override
    public void onLoadProjectMembersSuccess(List<UserBean> userBeans) {
        mProjectMembers.clear();
        mProjectMembers.addAll(userBeans);
        mPresenter.loadReportFlow(mReportBean.No);
        mPresenter.updateReportViewTime(mReportBean.No, mUserBean.No);
    }

    /**
     * First step of the load chain: replaces any bean from the intent with the loaded one before
     * members are requested.
     */
    @Override
    public void onGetReportSuccess(ReportBean reportBean) {
        this.mReportBean = reportBean;
        mPresenter.loadProjectMembers(mUserBean.No, mProjectBean.No);
    }

    /**
     * Last step of the load chain: refills the shared list in place so the adapter sees it, then
     * fills the rest of the screen.
     */
    @Override
    public void onLoadReportFlowSuccess(List<ReportFlowBean> flows) {
        mReportFlowList.clear();
        mReportFlowList.addAll(flows);
        mAdapter.notifyDataSetChanged();

        // Called here so the header and response form are filled only once the report, members and
        // flow have all arrived.
        setView();
    }

    /**
     * On success the caller gets RESULT_OK and the activity closes through AppManager; on failure
     * the form stays open for another try.
     */
    @Override
    public void onOperateReportSuccess(boolean succeed) {
        if (succeed) {
            ToastUtil.show("操作成功");
            setResult(RESULT_OK);
            AppManager.getInstance().detachLastActivity();
        } else {
            ToastUtil.show("失败");
        }
    }

    @Override
    public void onUpdateViewReportTimeSuccess() {

    }

    /**
     * Stores the new group id on the report first, because both the robot message and
     * startGroupChat look the group up by mReportBean.EasemobGroupId. Later taps then open the
     * chat directly.
     */
    @Override
    public void onCreateIMGroupAndBindReportSuccess(EMGroup emGroup) {
        mReportBean.EasemobGroupId = emGroup.getGroupId();
        sendRobotMessage(emGroup);
        startGroupChat();
    }

    /**
     * Posts a group message naming the user who started the chat, the report subject and each
     * member in quotes, plus attributes with the sender's and the conversation's details.
     */
    private void sendRobotMessage(EMGroup emGroup) {
        // The last argument asks the chat SDK to create the local conversation if it does not
        // exist yet, since the group was just created.
        EMConversation conversation = EMClient
                .getInstance()
                .chatManager()
                .getConversation(mReportBean.EasemobGroupId, EMConversation.EMConversationType.GroupChat, true);
        StringBuffer sb = new StringBuffer();
        sb.append("\"");
        sb.append(LocalManager.getInstance().getUserBean().UserName);
        sb.append("\" ");
        sb.append("发起了 ");
        sb.append(mReportBean.Subject);
        sb.append(" 报告的群聊, ");
        sb.append("当前群成员有: ");
        sb.append("\"");
        sb.append(mReportBean.CreateUserName);
        sb.append("\" ");
        sb.append("\"");
        sb.append(mReportBean.RectifierName);
        sb.append("\" ");
        // Empty names from the comma list are skipped, so "A,,B," adds only "A" and "B".
        for (String user : mReportBean.SupervisorNames.split(",")) {
            if (!TextUtils.isEmpty(user)) {
                sb.append("\"");
                sb.append(user);
                sb.append("\" ");
            }
        }
        // The message is addressed by the conversation id and marked as a group chat before
        // sending.
        EMMessage message = EMMessage.createTxtSendMessage(sb.toString(), conversation.conversationId());
        message.setAttribute("RobotMessage", "2");
        message.setAttribute("ChatUserId", LocalManager.getInstance().getUserBean().EasemobId);
        message.setAttribute("ChatUserPic", LocalManager.getInstance().getUserBean().PhotoNo + "");
        message.setAttribute("ChatUserNick", LocalManager.getInstance().getUserBean().UserName);
        message.setAttribute("ChatUserNo", LocalManager.getInstance().getUserBean().No + "");
        message.setAttribute("ConversationId", conversation.conversationId());
        message.setAttribute("ConversationName", emGroup.getGroupName());
        message.setAttribute("ConversationPic", "-1");
        ProjectBean currProject = LocalManager.getInstance().getCurrProject();
        // An empty project name is sent when no current project is set.
        message.setAttribute("ProjectName", currProject == null ? "" : currProject.Name);
        message.setChatType(EMMessage.ChatType.GroupChat);
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * Opens the chat screen for the report's group, looked up by the id stored on mReportBean.
     */
    private void startGroupChat() {
        EMGroup emGroup = EMClient.getInstance().groupManager().getGroup(mReportBean.EasemobGroupId);
        Intent intent = new Intent(mContext, ChatActivity.class);
        intent.putExtra("conversationId", emGroup.getGroupId());
        intent.putExtra("conversationTitle", emGroup.getGroupName());
        intent.putExtra("conversationType", 2);
        startActivity(intent);
    }

    /**
     * The caller gets RESULT_OK and this activity closes, as after a successful response.
     */
    @Override
    public void onTransmitReportSuccess(int reportNo) {
        ToastUtil.show(UIUtil.getString(R.string.operate_success));
        setResult(RESULT_OK);
        AppManager.getInstance().detachLastActivity();
    }

    /**
     * Stores the fetched supervisors and, when any came back, calls checkSupervisor again, which
     * now takes its display branch.
     */
    @Override
    public void onGetSupervisorMembersSuccess(List<UserBean> members) {
        mSupervisorMembers.clear();
        mSupervisorMembers.addAll(members);
        if (!mSupervisorMembers.isEmpty()) {
            checkSupervisor();
        }
    }

    /**
     * Ignores every tap until a report is in place; the person, supervisor and group actions also
     * require mReportDetail.isChat() and show a message otherwise.
     */
    @OnClick({R.id.tv_rectifier, R.id.tv_supervisor, R.id.tv_from, R.id.tv_create_user, R.id.iv_transmit, R.id.tv_create_group})
    public void onViewClicked(View view) {
        if (mReportBean == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_create_user:
                if (!mReportDetail.isChat()) {
                    showDialogMsg(UIUtil.getString(R.string.report_not_chat));
                    return;
                }
                startUserInfo(mReportBean.CreateUserNo);
                break;
            case R.id.tv_rectifier:
                if (!mReportDetail.isChat()) {
                    showDialogMsg(UIUtil.getString(R.string.report_not_chat));
                    return;
                }
                startUserInfo(mReportBean.RectifierNo);
                break;
            case R.id.tv_supervisor:
                if (!mReportDetail.isChat()) {
                    showDialogMsg(UIUtil.getString(R.string.report_not_chat));
                    return;
                }
                checkSupervisor();
                break;
            // Opens the source report in DEALING mode; without a source number the tap does
            // nothing.
            case R.id.tv_from: {
                if (mReportBean.FromNo == null) {
                    return;
                }
                Intent intent = new Intent(mContext, ReportDetailActivity.class);
                intent.putExtra(EXTRA_REPORT_NO, mReportBean.FromNo);
                Bundle bundle = new Bundle();
                bundle.putSerializable(ReportDetailActivity.EXTRA_REPORT_PARAM, ReportDetail.DEALING);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
            case R.id.iv_transmit:
                selectTransmitReportUser();
                break;
            case R.id.tv_create_group:
                if (!mReportDetail.isChat()) {
                    showDialogMsg(UIUtil.getString(R.string.report_not_chat));
                    return;
                }
                createOrOpenIMGroup();
                break;
        }
    }

    /**
     * Offers project members for forwarding, leaving out the report creator and the current user,
     * and asks for a single choice.
     */
    private void selectTransmitReportUser() {
        ArrayList<SortBean> sortBeans = new ArrayList<>();
        for (UserBean member : mProjectMembers) {
            // A skipped member is neither offered nor given a sort text.
            if (member.No == mReportBean.CreateUserNo || member.No == mUserBean.No) {
                continue;
            }
            member.setSortText(member.UserName);
            sortBeans.add(member);
        }
        Intent intent = new Intent(mContext, ChooseMemberActivity.class);
        ChooseMemberParam param = new ChooseMemberParam();
        param.setTitle(UIUtil.getString(R.string.choose_transmit_user));
        param.setAllMembers(sortBeans);
        // Single choice keeps the result to one member, which onActivityResult requires before
        // forwarding.
        param.setMultiple(false);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", param);
        intent.putExtras(bundle);
        startActivityForResult(intent, RESULT_SELECT_TRANSMIT_USER);
    }

    /**
     * Asks for confirmation naming the report and the chosen member, then starts forwarding;
     * onTransmitReportSuccess handles the result.
     */
    private void transmitReport(final UserBean bean) {
        showDialogConfirm("是否确认将 " + mReportBean.Subject + " 转发给 " + bean.UserName, new OnDialogClickListener() {
            @Override
            public void onClick(AlertDialog dialog, View v) {
                dialog.dismiss();
                showLoading();
                mPresenter.transmitReport(mReportBean.No, bean.No);
            }
        });
    }

    /**
     * Shows the report's supervisors in two passes. With no cache it parses SupervisorNos and asks
     * the presenter, whose callback calls this again; with a cache it opens one profile directly
     * or a grid to choose from.
     */
    private void checkSupervisor() {
        // Parses a comma list of numbers, skipping empty entries, so "5,7," gives [5, 7].
        if (mSupervisorMembers.isEmpty()) {
            List<Integer> supervisorNos = new ArrayList<>();
            // A non-numeric entry stops parsing; numbers already added before it are kept and the
            // rest are dropped.
            try {
                for (String s : mReportBean.SupervisorNos.split(",")) {
                    if (!TextUtils.isEmpty(s)) {
                        supervisorNos.add(Integer.valueOf(s));
                    }
                }
            } catch (Exception e) {
            }
            // With no supervisor numbers nothing is requested and no loading indicator is shown.
            if (supervisorNos.isEmpty()) {
                return;
            }
            showLoading();
            mPresenter.loadSupervisorMembers(mUserBean.No, supervisorNos);
        } else {
            // A single supervisor opens straight into the profile without a dialog.
            if (mSupervisorMembers.size() == 1) {
                startUserInfo(mSupervisorMembers.get(0).No);
                return;
            }
            // The dialog is kept in a field so the item listener can dismiss it after a pick.
            mSupervisorDialog = DialogManager.getInstance().showGridDialog(mContext, "请选择抄送人", new SimpleListAdapter<UserBean>(mContext, mSupervisorMembers, R.layout.adapter_userlogo_name) {
                @Override
                protected void convert(ViewHolder holder, UserBean bean, int position) {
                    holder.setText(R.id.tv_name, bean.UserName);
                    ImageView head = holder.getView(R.id.userlogo);
                    ImageLoader.with(head).into(head).url(ApiImage.getThumbnailPath(bean.PhotoNo)).onError(R.drawable.user_logo).placeholder(R.drawable.user_logo).diskCache().request();
                }
            }, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mSupervisorDialog.dismiss();
                    mSupervisorDialog = null;
                    startUserInfo(mSupervisorMembers.get(position).No);
                }
            });
        }
    }

    /**
     * Opens the current user's own profile screen when the number is theirs, otherwise the contact
     * screen for that number; a null number does nothing.
     */
    private void startUserInfo(Integer no) {
        if (no == null) {
            return;
        }
        if (no == LocalManager.getInstance().getUserBean().No) {
            startActivity(new Intent(mContext, UserInfoActivity.class));
        } else {
            Intent intent = new Intent(mContext, ContactInfoActivity.class);
            intent.putExtra("extra_user_no", no);
            startActivity(intent);
        }
    }

    /**
     * 创建新群 或者进入群
     */
    private void createOrOpenIMGroup() {
        // Without a group id a new group is created after confirmation; with one, the existing
        // chat opens directly.
        if (TextUtils.isEmpty(mReportBean.EasemobGroupId)) {

            showDialogConfirm(UIUtil.getString(R.string.sure_create_group), new OnDialogClickListener() {
                @Override
                public void onClick(AlertDialog dialog, View v) {
                    dialog.dismiss();
                    showLoading();
                    // Members are the creator, the rectifier and each non-empty supervisor id from
                    // the comma list; empty ids are left out.
                    List<String> easeMobIds = new ArrayList<>();
                    if (!TextUtils.isEmpty(mReportBean.CreateUserEasemobId))
                        easeMobIds.add(mReportBean.CreateUserEasemobId);
                    if (!TextUtils.isEmpty(mReportBean.RectifierEasemobId))
                        easeMobIds.add(mReportBean.RectifierEasemobId);
                    if (!TextUtils.isEmpty(mReportBean.SupervisorEasemobIds)) {
                        for (String s : mReportBean.SupervisorEasemobIds.split(",")) {
                            if (!TextUtils.isEmpty(s)) {
                                easeMobIds.add(s);
                            }
                        }
                    }
                    LogUtil.d("----------->" + easeMobIds.toString());
                    // Copies the ids into an array for the presenter call.
                    String[] array = new String[easeMobIds.size()];
                    for (int i = 0; i < easeMobIds.size(); i++) {
                        array[i] = easeMobIds.get(i);
                    }
                    String reportGroupName = mReportBean.Subject + "报告群";
                    String description = "关于 " + mReportBean.Subject + " 的交流群";
                    // The creator's chat id is passed alongside the members, and the report number
                    // lets the presenter bind the new group to this report.
                    mPresenter.createIMGroupAndBindReport(reportGroupName, description, array, mReportBean.CreateUserEasemobId, mReportBean.No);
                }
            });
            return;
        }
        // Reached only when the report already has a group id.
        startGroupChat();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_detail_mvp;
    }

}
