/*
 * Drives a screen for writing a new report or editing an existing one, where a report number of -1
 * means a new report. On start it asks the presenter for project members. When they arrive and a
 * report number was given, it loads that report and fills in the subject, content, rectifier,
 * supervisors and up to four photos. The send button opens a choice dialog: option 0 saves and
 * then publishes, option 1 saves a draft, and option 2, offered only when editing, deletes. Saving
 * uploads local photos first, then creates or updates the report, and the presenter's callbacks
 * close loading and detach the activity.
 */
package com.sysanix.panda.new_model.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorlevan.photolayout.TakePhotoLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.sysanix.panda.R;
import com.sysanix.panda.api.resources.ApiImage;
import com.sysanix.panda.app.contact.activity.ChooseMemberActivity;
import com.sysanix.panda.bean.ReportBean;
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
import com.sysanix.panda.new_model.image.PandaManager;
import com.sysanix.panda.new_model.mvp.annotation.BindPresenter;
import com.sysanix.panda.new_model.widget.CommonTitleView;
import com.sysanix.panda.utils.LogUtil;
import com.sysanix.panda.utils.ToastUtil;
import com.sysanix.panda.utils.UIUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Loading is shown before each presenter call and closed in the matching callback, except on the
 * paths that detach the activity.
 */
public class CreateReportActivity extends BaseActivity implements CreateReportContract.View{

    /**
     * Intent extra carrying the report number to edit; when it is absent, mReportNo stays -1 and
     * the screen works on a new report.
     */
    public static final String EXTRA_REPORT_NO = "extra_report_no";
    /**
     * Request codes passed to startActivityForResult; onActivityResult uses them to tell which
     * picker returned.
     */
    private static final int RESULT_SELECT_SUPERVISOR_SUCCESS = 1001;
    private static final int RESULT_SELECT_RECTIFIER_SUCCESS = 1002;
    private static final int RESULT_SELECT_CLOUD_PHOTO = 1003;

    @BindView(R.id.title_view)
    CommonTitleView titleView;
    @BindView(R.id.et_subject)
    EditText etSubject;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_supervisor)
    TextView tvSupervisor;
    @BindView(R.id.tv_rectifier)
    TextView tvRectifier;
    @BindView(R.id.takePhotoLayout)
    TakePhotoLayout takePhotoLayout;

    @BindPresenter
    private CreateReportPresenter mPresenter;

    /**
     * Report loaded from the presenter when editing; it stays null for a new report, and setView
     * returns early in that case.
     */
    private ReportBean mReportBean;
    /**
     * -1 means a new report: createReport is used instead of updateReport, and the delete option
     * is not added.
     */
    private int mReportNo = -1;
    /**
     * Project members minus the current user, filled by onLoadReportMemberSuccess and used to
     * resolve numbers to names and to build picker candidates.
     */
    private List<UserBean> mProjectMembers = new ArrayList<>();
    /**
     * Supervisors and rectifier are kept as SortBean lists for the picker, but every element is
     * cast to UserBean when its No is read.
     */
    private ArrayList<SortBean> mSupervisors = new ArrayList<>();
    private ArrayList<SortBean> mRectifier = new ArrayList<>();
    /**
     * Server-side image numbers sent with the report, rebuilt on every save attempt from already
     * uploaded URLs plus newly uploaded files.
     */
    private List<Integer> mImageNos = new ArrayList<>();
    /**
     * Index of the highlighted row in the photo-source dialog, or -1 when none is chosen yet.
     */
    private int mPhotoPosition = -1;
    private List<String> mPhotoSource = new ArrayList<String>(){
        {
            add("本地图片");
            add("照片库");
        }
    };

    /**
     * Index of the chosen row in the operation dialog; it is still read after the save returns to
     * decide between publishing and a draft.
     */
    private int mPosition = -1;
    /**
     * Order matters: the index of each entry is matched by the switch in checkOperate and by the
     * mPosition == 0 checks.
     */
    private List<String> mReportOperate = new ArrayList<String>(){
        {
            add("立即提出");
            add("保存草稿");
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_report_mvp;
    }

    @Override
    protected void initView() {
        // Falls back to the current -1 when the extra is missing.
        mReportNo = getIntent().getIntExtra(EXTRA_REPORT_NO, mReportNo);
        titleView.setTitle(mReportNo == -1 ? "新建报告" : "报告")
                .showBack(true)
                .setRightImage(R.drawable.title_send)
                .setRightImageClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkOperate();
                    }
                });

        // Appending only here means index 2 can only be chosen when editing an existing report.
        if(mReportNo != -1){
            mReportOperate.add("删除报告");
        }
        initTakePhotoLayout();
        // Caps the subject at 10 characters. When a paste makes it 13, the text is cut to the
        // first 10. That setText fires this watcher again with length 10, which changes nothing,
        // so there is no loop.
        etSubject.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length() > 10){
                    etSubject.setText(s.subSequence(0, 10));
                    // setText puts the cursor at the start, so it is moved back to the end of the
                    // truncated text.
                    etSubject.setSelection(etSubject.getText().toString().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Adding a photo goes through the source dialog. Tapping a photo opens the full list in the
     * large-image viewer at the tapped index.
     */
    private void initTakePhotoLayout(){
        takePhotoLayout.setPhotoEngine(new GlidePhotoEngine());
        takePhotoLayout.setOnTakePhotoClickListener(new TakePhotoLayout.OnTakePhotoClickListener() {
            @Override
            public void takePhoto(int index, int maxTakePhotoCount, List<String> selectedPhotos) {
                selectPhotoSource();
            }
        });
        takePhotoLayout.setOnItemClickListener(new TakePhotoLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, List<String> selectedPhotos) {
                Intent intent = new Intent(mContext, ShowBigImageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("extra_url", (Serializable) selectedPhotos);
                intent.putExtras(bundle);
                intent.putExtra("extra_index", position);
                startActivity(intent);
            }
        });
    }

    private void selectPhotoSource(){
        // Reset so a choice from an earlier dialog is not preselected.
        mPhotoPosition = -1;
        // Each bind first resets the row to the normal colour and drawable, then applies the
        // checked style only to mPhotoPosition. Reused row views would otherwise keep a stale
        // highlight after the selection moves.
        SimpleListAdapter adapter = new SimpleListAdapter<String>(mContext, mPhotoSource, R.layout.adapter_check_report_operate) {
            @Override
            protected void convert(ViewHolder holder, String s, final int position) {
                holder.setText(R.id.tv_operate, s);
                holder.setTextColor(R.id.tv_operate, UIUtil.getColor(R.color.input_text_color));
                Drawable drawable = UIUtil.getDrawable(R.drawable.radio_button_right_normal);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                TextView tvOperate = holder.getView(R.id.tv_operate);
                tvOperate.setCompoundDrawables(null, null, drawable, null);
                if(position == mPhotoPosition){
                    holder.setTextColor(R.id.tv_operate, UIUtil.getColor(R.color.main_color));
                    Drawable drawableClicked = UIUtil.getDrawable(R.drawable.radio_button_right_checked);
                    drawableClicked.setBounds(0, 0, drawableClicked.getIntrinsicWidth(), drawableClicked.getIntrinsicHeight());
                    tvOperate.setCompoundDrawables(null, null, drawableClicked, null);
                }
                holder.setOnClickListener(R.id.tv_operate, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPhotoPosition = position;
                        notifyDataSetChanged();
                    }
                });

            }
        };

        // Confirming with nothing selected shows a toast and leaves the dialog open. Otherwise it
        // dismisses and routes index 0 to the local picker and index 1 to the image library.
        DialogManager.getInstance().showListDialog(mContext, "请选择图片来源", adapter, new OnDialogClickListener() {
            @Override
            public void onClick(AlertDialog dialog, View view) {
                if(mPhotoPosition == -1){
                    ToastUtil.show("请选择图片来源");
                    return;
                }
                dialog.dismiss();
                switch (mPhotoPosition){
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
     * Opens the image library and asks for only as many images as the four-photo limit leaves.
     * With 1 photo already shown, extra_choose_count is 3.
     */
    private void checkCloudPhoto(){
        Intent intent = new Intent(mContext, ImageLibActivity.class);
        intent.putExtra("extra_model", 2);
        intent.putExtra("extra_choose_count", 4 - takePhotoLayout.getPhotos().size());
        startActivityForResult(intent, RESULT_SELECT_CLOUD_PHOTO);
    }

    /**
     * Same four-photo budget as the cloud picker. Results come back in onActivityResult through
     * PictureSelector.
     */
    private void checkLocalPhoto(){
        PandaManager.pickerImage(this, 4 - takePhotoLayout.getPhotos().size());
    }

    /**
     * Same selection-dialog pattern as selectPhotoSource, over mReportOperate. The list holds 2
     * entries for a new report and 3 when editing.
     */
    private void checkOperate(){
        mPosition = -1;
        SimpleListAdapter adapter = new SimpleListAdapter<String>(mContext, mReportOperate, R.layout.adapter_check_report_operate) {
            @Override
            protected void convert(ViewHolder holder, String s, final int position) {
                holder.setText(R.id.tv_operate, s);
                holder.setTextColor(R.id.tv_operate, UIUtil.getColor(R.color.input_text_color));
                Drawable drawable = UIUtil.getDrawable(R.drawable.radio_button_right_normal);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                TextView tvOperate = holder.getView(R.id.tv_operate);
                tvOperate.setCompoundDrawables(null, null, drawable, null);
                if(position == mPosition){
                    holder.setTextColor(R.id.tv_operate, UIUtil.getColor(R.color.main_color));
                    Drawable drawableClicked = UIUtil.getDrawable(R.drawable.radio_button_right_checked);
                    drawableClicked.setBounds(0, 0, drawableClicked.getIntrinsicWidth(), drawableClicked.getIntrinsicHeight());
                    tvOperate.setCompoundDrawables(null, null, drawableClicked, null);
                }
                holder.setOnClickListener(R.id.tv_operate, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPosition = position;
                        notifyDataSetChanged();
                    }
                });

            }
        };
        DialogManager.getInstance().showListDialog(mContext, "请选择处理方式", adapter, new OnDialogClickListener() {
            @Override
            public void onClick(AlertDialog dialog, View view) {
                if(mPosition == -1){
                    ToastUtil.show("请选择处理方式");
                    return;
                }
                dialog.dismiss();
                // Indices 0 and 1 both run the same validation and save. The difference shows only
                // after the save, when mPosition is checked again.
                switch (mPosition){
                    case 0:
                    case 1:
                        checkParam();
                        break;
                    case 2:
                        deleteReport();
                        break;
                }
            }
        });
    }

    /**
     * The result arrives in onDeleteReportSuccess.
     */
    private void deleteReport() {
        showLoading();
        mPresenter.deleteReport(mReportNo);
    }

    /**
     * Validates the input, resolves photos to image numbers, then saves. Only publishing
     * (mPosition 0) requires a rectifier, so a draft can be saved without one. Subject and content
     * must be non-blank after trimming.
     */
    private void checkParam(){
        final String subject = etSubject.getText().toString().trim();
        final String content = etContent.getText().toString().trim();
        if(mPosition == 0 && mRectifier.isEmpty()){
            showDialogMsg(UIUtil.getString(R.string.rectifier_empty));
            return;
        }
        if(TextUtils.isEmpty(subject)){
            showDialogMsg(UIUtil.getString(R.string.report_subject_empty));
            return;
        }
        if(TextUtils.isEmpty(content)){
            showDialogMsg(UIUtil.getString(R.string.report_content_empty));
            return;
        }
        // Each supervisor is cast to UserBean to read its No, so supervisors from the member
        // picker are assumed to be UserBean instances.
        final List<Integer> supervisorNos = new ArrayList<>();
        for(SortBean bean : mSupervisors){
            supervisorNos.add(((UserBean) bean).No);
        }
        showLoading();
        final List<String> photos = new ArrayList<>();
        // Cleared each attempt so a retry after a failed upload does not send numbers twice.
        mImageNos.clear();
        for(String path : takePhotoLayout.getPhotos()){
            // URLs starting with "http" are photos already on the server, so their number is read
            // from the URL. Other entries are local files to upload. Example: [url of photo 12,
            // /sdcard/a.jpg] gives mImageNos [12] and photos [/sdcard/a.jpg].
            if(path.startsWith("http")){
                mImageNos.add(ApiImage.getPhotoNoByUrl(path));
            } else{
                photos.add(path);
            }
        }
        // With no local files the report is saved at once. Otherwise the save waits for the
        // upload, and a failed upload closes loading without saving.
        if(!photos.isEmpty()){
            UploadManager.getInstance().createThumbnails()
                    .upload(photos, new UploadObserver<List<UploadInfo>>() {
                        @Override
                        public void onStart() {
                            showLoading("上传图片");
                        }

                        @Override
                        public void onSuccess(List<UploadInfo> result) {
                            // Uploaded numbers are appended after the existing ones, so the photo
                            // order sent may differ from the on-screen order.
                            showLoading();
                            for(UploadInfo info : result){
                                mImageNos.add(info.getFileNo());
                            }
                            LogUtil.d("file no = " + mImageNos.toString());
                            createReport(subject, content, supervisorNos);
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            closeLoading();
                            ToastUtil.show("文件上传失败");
                        }
                    });
        } else{
            createReport(subject, content, supervisorNos);
        }
    }

    /**
     * The creator and project come from LocalManager only for a new report. In both branches the
     * rectifier is the first list entry's No, or null when none was picked.
     */
    private void createReport(String subject, String content, List<Integer> supervisorNos){
        if(mReportNo == -1) {
            mPresenter.createReport(subject, content, mImageNos,
                    LocalManager.getInstance().getUserBean().No, LocalManager.getInstance().getCurrProject().No,
                    mRectifier.isEmpty() ? null : ((UserBean) mRectifier.get(0)).No, supervisorNos);
        } else{
            mPresenter.updateReport(mReportNo, subject, content, mImageNos, mRectifier.isEmpty() ? null : ((UserBean) mRectifier.get(0)).No, supervisorNos);
        }
    }

    /**
     * Starts the load chain: members first, then, in onLoadReportMemberSuccess, the report itself
     * when editing.
     */
    @Override
    protected void initData() {
        showLoading();
        mPresenter.getProjectMembers(LocalManager.getInstance().getUserBean().No, LocalManager.getInstance().getCurrProject().No);
    }

    /**
     * Each role's picker offers only members not already in the other role. The supervisor picker
     * allows several picks, the rectifier picker one, and the current picks are passed as checked.
     */
    @OnClick({R.id.tv_supervisor, R.id.tv_rectifier})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        ChooseMemberParam param = new ChooseMemberParam();
        ArrayList<SortBean> members;
        switch (view.getId()) {
            case R.id.tv_supervisor:
                members = selectChooseMembers(mRectifier);
                intent.setClass(mContext, ChooseMemberActivity.class);
                param.setTitle("选择抄送人");
                param.setAllMembers(members);
                param.setCheckedMembers(mSupervisors);
                param.setMultiple(true);
                bundle.putSerializable("data", param);
                intent.putExtras(bundle);
                startActivityForResult(intent, RESULT_SELECT_SUPERVISOR_SUCCESS);
                break;
            case R.id.tv_rectifier:
                members = selectChooseMembers(mSupervisors);
                intent.setClass(mContext, ChooseMemberActivity.class);
                param.setTitle("选择处理人");
                param.setAllMembers(members);
                param.setCheckedMembers(mRectifier);
                param.setMultiple(false);
                bundle.putSerializable("data", param);
                intent.putExtras(bundle);
                startActivityForResult(intent, RESULT_SELECT_RECTIFIER_SUCCESS);
                break;
        }
    }

    /**
     * Returns project members whose No is not in checkedMembers. Example: members with No 1, 2, 3
     * and a rectifier with No 2 give supervisor candidates 1 and 3.
     */
    private ArrayList<SortBean> selectChooseMembers(ArrayList<SortBean> checkedMembers){
        ArrayList<SortBean> members = new ArrayList<>();
        for(int i=0;i<mProjectMembers.size(); i++){
            boolean chose = false;
            for(int j=0; j<checkedMembers.size(); j++){
                UserBean userBean = (UserBean) checkedMembers.get(j);
                if(mProjectMembers.get(i).No == userBean.No){
                    chose = true;
                    break;
                }
            }
            if(!chose){
                members.add(mProjectMembers.get(i));
            }
        }
        return members;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handled only on RESULT_OK; a cancelled picker leaves the current selection
        // unchanged.
        if(resultCode == RESULT_OK){
            List<String> paths = new ArrayList<>();
            switch (requestCode){
                case RESULT_SELECT_SUPERVISOR_SUCCESS:
                    mSupervisors = (ArrayList<SortBean>) data.getSerializableExtra("data");
                    // An empty result clears the field and returns before the join below, which
                    // would otherwise take a substring with a negative end.
                    if(mSupervisors.isEmpty()){
                        tvSupervisor.setText("");
                        return;
                    }
                    StringBuffer supervisor = new StringBuffer();
                    for(SortBean bean : mSupervisors){
                        supervisor.append(bean.getSortText() + ", ");
                    }
                    // Names are joined with ", " and the last two characters are dropped. Example:
                    // "A, B, " becomes "A, B".
                    tvSupervisor.setText(supervisor.toString().substring(0, supervisor.length() - 2));
                    break;
                case RESULT_SELECT_RECTIFIER_SUCCESS:
                    mRectifier = (ArrayList<SortBean>) data.getSerializableExtra("data");
                    if(mRectifier.isEmpty()){
                        tvRectifier.setText("");
                        return;
                    }
                    tvRectifier.setText(mRectifier.get(0).getSortText());
                    break;
                // Reads the picked local files through PictureSelector and adds their paths as
                // local entries, which checkParam later uploads.
                case 188:
                    List<LocalMedia> imageList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : imageList){
                        paths.add(media.getPath());
                    }
                    takePhotoLayout.addPhotos(paths);
                    break;
                case RESULT_SELECT_CLOUD_PHOTO:
                    // The library returns image numbers, which are shown as thumbnail URLs.
                    // checkParam later recognises these by their "http" prefix.
                    ArrayList<Integer> noList = (ArrayList<Integer>) data.getSerializableExtra("data");
                    for(Integer no : noList){
                        paths.add(ApiImage.getThumbnailPath(no));
                    }
                    takePhotoLayout.addPhotos(paths);
                    break;
            }
        }
    }

    @Override
    public void onGetReportSuccess(ReportBean reportBean) {
        mReportBean = reportBean;
        setView();
    }

    /**
     * Fills the form from mReportBean. It relies on mProjectMembers being loaded first, which the
     * load order guarantees, because rectifier and supervisor numbers are turned into names only
     * by matching them against that list.
     */
    private void setView(){
        if(mReportBean == null){
            return;
        }

        // A rectifier who is not in mProjectMembers, such as the current user removed from that
        // list, is left unset and unshown.
        if(mReportBean.RectifierNo != null){
            for(UserBean userBean : mProjectMembers){
                if(userBean.No == mReportBean.RectifierNo){
                    mRectifier.add(userBean);
                    tvRectifier.setText(userBean.UserName);
                    break;
                }
            }
        }

        try {
            if (!TextUtils.isEmpty(mReportBean.SupervisorNos)) {
                // SupervisorNos is a comma-separated string. Pieces are trimmed and empty ones
                // skipped, so "3, 5," gives 3 and 5. Any exception ends the supervisor step, but
                // subject, content and photos are still filled in.
                String[] nos = mReportBean.SupervisorNos.split(",");
                for (String str : nos) {
                    if (!TextUtils.isEmpty(str)) {
                        int supervisorNo = Integer.valueOf(str.trim());
                        for (UserBean userBean : mProjectMembers) {
                            if (userBean.No == supervisorNo) {
                                mSupervisors.add(userBean);
                            }
                        }
                    }
                }
            }

            StringBuffer supervisors = new StringBuffer();
            for (SortBean bean : mSupervisors) {
                supervisors.append(((UserBean) bean).UserName);
                supervisors.append(",");
            }

            // Removes the trailing comma. Unlike the picker result, names here are joined with ","
            // and no space.
            if (!TextUtils.isEmpty(supervisors.toString())) {
                supervisors.delete(supervisors.length() - 1, supervisors.length());
            }
            tvSupervisor.setText(supervisors.toString());
        } catch (Exception e){

        }

        etSubject.setText(mReportBean.Subject);
        etContent.setText(mReportBean.Problem);
        // The report holds up to four photo numbers in separate fields. Null fields are skipped,
        // so there can be fewer than four thumbnails.
        List<String> photos = new ArrayList<>();
        if(mReportBean.ProblemPhotoNo0 != null){
            photos.add(ApiImage.getThumbnailPath(mReportBean.ProblemPhotoNo0));
        }
        if(mReportBean.ProblemPhotoNo1 != null){
            photos.add(ApiImage.getThumbnailPath(mReportBean.ProblemPhotoNo1));
        }
        if(mReportBean.ProblemPhotoNo2 != null){
            photos.add(ApiImage.getThumbnailPath(mReportBean.ProblemPhotoNo2));
        }
        if(mReportBean.ProblemPhotoNo3 != null){
            photos.add(ApiImage.getThumbnailPath(mReportBean.ProblemPhotoNo3));
        }
        takePhotoLayout.addPhotos(photos);
    }

    /**
     * For publishing, loading stays open and publishReport is chained on the new number. The
     * result then arrives in onPublishReportSuccess.
     */
    @Override
    public void onCreateReportSuccess(int reportNo) {
        if(mPosition == 0){ //立即提出
            mPresenter.publishReport(reportNo);
        } else { //保存为草稿
            closeLoading();
            ToastUtil.show(UIUtil.getString(R.string.add_report_to_drafts_success));
            setResult(RESULT_OK);
            AppManager.getInstance().detachLastActivity();
        }
    }

    /**
     * Same branching as onCreateReportSuccess, but it publishes the existing mReportNo. A false
     * result keeps the screen open with the form intact.
     */
    @Override
    public void onUpdateReportSuccess(boolean success) {
        if(success){
            if(mPosition == 0){ //立即提出
                mPresenter.publishReport(mReportNo);
            } else{
                closeLoading();
                ToastUtil.show(UIUtil.getString(R.string.add_report_to_drafts_success));
                setResult(RESULT_OK);
                AppManager.getInstance().detachLastActivity();
            }
        } else{
            closeLoading();
            ToastUtil.show("修改报告失败");
        }
    }

    /**
     * Removes the current user from the list once, so they can't be picked as supervisor or
     * rectifier. When editing, the report is loaded only after this, because setView needs the
     * list.
     */
    @Override
    public void onLoadReportMemberSuccess(List<UserBean> members) {
        mProjectMembers.clear();
        mProjectMembers.addAll(members);
        for (int i = 0; i < mProjectMembers.size(); i++) {
            if (mProjectMembers.get(i).No == LocalManager.getInstance().getUserBean().No) {
                mProjectMembers.remove(i);
                break;
            }
        }

        if(mReportNo != -1){
            mPresenter.loadReportByNo(mReportNo);
        } else{
            closeLoading();
        }


    }

    /**
     * On success loading is not closed here before the activity is detached. On failure it is
     * closed and the screen stays.
     */
    @Override
    public void onDeleteReportSuccess(Boolean success) {
        if(success){
            ToastUtil.show(UIUtil.getString(R.string.delete_report_succes));
            setResult(RESULT_OK);
            AppManager.getInstance().detachLastActivity();
        } else{
            closeLoading();
            ToastUtil.show("删除报告失败");
        }
    }

    /**
     * Last step of the publish path for both new and edited reports. Failure closes loading and
     * keeps the form.
     */
    @Override
    public void onPublishReportSuccess(Boolean success) {
        if(success){
            ToastUtil.show(UIUtil.getString(R.string.publich_report_success));
            setResult(RESULT_OK);
            AppManager.getInstance().detachLastActivity();
        } else{
            closeLoading();
            ToastUtil.show(UIUtil.getString(R.string.add_report_error));
        }
    }
}
