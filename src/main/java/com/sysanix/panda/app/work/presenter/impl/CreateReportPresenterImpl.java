/*
 * Drives a screen that composes a new report or edits an existing draft. It loads the current
 * project's members, lets the user pick one rectifier and any number of supervisors through a
 * member chooser, and collects image thumbnails. When the user confirms, it validates the input,
 * uploads pending local images one at a time, then adds or updates the report and, if asked,
 * publishes it. A non-null mReport switches edit mode on everywhere: the dialog gains a delete
 * option, fields are prefilled once members arrive, and update replaces add. currentDealWay, set
 * when the dialog is confirmed, decides whether a successful add or update is followed by
 * publishing.
 */
package com.sysanix.panda.app.work.presenter.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONArray;
import com.sysanix.panda.R;
import com.sysanix.panda.api.resources.ApiImage;
import com.sysanix.panda.app.contact.activity.ChooseMemberActivity;
import com.sysanix.panda.app.work.model.CreateReportModel;
import com.sysanix.panda.app.work.model.impl.CreateReportModelImpl;
import com.sysanix.panda.app.work.presenter.CreateReportPresenter;
import com.sysanix.panda.app.work.view.CreateReportView;
import com.sysanix.panda.base.BasePresenter;
import com.sysanix.panda.base.BaseUploadImageModel;
import com.sysanix.panda.bean.ReportBean;
import com.sysanix.panda.bean.SortBean;
import com.sysanix.panda.bean.UserBean;
import com.sysanix.panda.bean.choosecontacts.ChooseMemberParam;
import com.sysanix.panda.bean.localimagelib.ChooseImageParam;
import com.sysanix.panda.common.AppManager;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.utils.BitmapUtil;
import com.sysanix.panda.utils.ImageLoader;
import com.sysanix.panda.utils.LogUtil;
import com.sysanix.panda.utils.StringUtil;
import com.sysanix.panda.utils.ToastUtil;
import com.sysanix.panda.utils.UIUtil;
import com.sysanix.panda.utils.sort.PinyinUtils;
import com.sysanix.panda.widget.ThumbnailImageLayout;
import com.sysanix.panda.widget.ThumbnailImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CreateReportPresenterImpl extends BasePresenter implements CreateReportPresenter, CreateReportModel.OnCreateReportListener, BaseUploadImageModel.OnUplodImageListener {

    private CreateReportView mCreateReportView;
    private Context mContext;
    /**
     * The report being edited; null means a new report is being composed. Being static, it is
     * shared by all instances and overwritten by each constructor call.
     */
    private static ReportBean mReport;
    private ThumbnailImageLayout mThumbnailLayout;

    private Dialog mdialog;
    /**
     * The index of each label becomes its radio button id in initDialog, so the order must match
     * the ids checked in parseToDealReport. The last label is only shown when editing.
     */
    private static String[] dealWay = {"立即提出", "保存草稿", "删除报告"};
    /**
     * Stays -1 until a send or save option is confirmed. onAddReportSuccess and onUpdReportSuccess
     * read it to choose between publishing and closing as a draft.
     */
    private int currentDealWay = -1;

    /**
     * Project members other than the signed-in user, filled by onGetAllProjMemberSuccess. It is
     * the source for number lookups and for the chooser's candidate lists.
     */
    private ArrayList<SortBean> mAllProjMembers = new ArrayList<>();
    private ArrayList<SortBean> mSupervisors = new ArrayList<>();
    /**
     * Read only at index 0, because the rectifier chooser runs in single-select mode.
     */
    private ArrayList<SortBean> mRectifier = new ArrayList<>();

    /**
     * Local file paths picked but not yet uploaded. Uploads take them from the front until the
     * list is empty.
     */
    private List<String> mImagePath = new ArrayList<>();
    /**
     * Server image numbers that go with add or update: stored photos of a draft, server images
     * picked by number, and finished uploads.
     */
    private List<Integer> mImageNos = new ArrayList<>();

    private CreateReportModel mModel;
    /**
     * The what-value the BitmapUtil handler checks before treating msg.obj as the file's bytes.
     */
    private static final int BITMAP_TO_BYTE_SUCCESS = 100;
    private static final int SEND_REPORT_ID = 0;
    private static final int DELETE_REPORT_ID = 2;
    private static final int SAVE_TO_drafts_ID = 1;
    /**
     * Request codes for the member chooser, matched back in onActivityResult.
     */
    private static final int CHOOSE_RECTIFIER_SUCCESS = 201;
    private static final int CHOOSE_SUPERVISOR_SUCCESS = 202;

    /**
     * mReport must be read before initDialog, because it decides how many options the dialog
     * shows. getAllProjMembers only starts an asynchronous load; prefilling waits for its
     * callback.
     */
    public CreateReportPresenterImpl(CreateReportView mCreateReportView) {
        this.mCreateReportView = mCreateReportView;
        this.mReport = mCreateReportView.getReport();
        mModel = new CreateReportModelImpl();
        mContext = mCreateReportView.getContext();
        mCreateReportView.setSendVisiable();
        initThumbnailLayout();
        getAllProjMembers();
        initDialog();
        initChooseImageDialog(mContext);
    }

    /**
     * 若是二次修改草稿，则初始化报告内容
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initView() {
        // The isEmpty check keeps a repeated call from adding the rectifier twice. If the number
        // is not among the loaded members, the lookup yields null and the text is left unset.
        if (mReport.RectifierNo != null && mRectifier.isEmpty()) {
            SortBean rectifier = getUserByNo(mReport.RectifierNo);
            if (rectifier != null) {
                mRectifier.add(rectifier);
                mCreateReportView.setRectifierText(mRectifier.get(0).getSortText());
            }
        }
        // Removing the commas first means a value made only of commas counts as no supervisors.
        // substring(1) drops the first character before splitting, so ",12,15" becomes "12,15" and
        // then ["12", "15"].
        if (!StringUtil.isEmpty(mReport.SupervisorNos.replaceAll(",", ""))) {
            String[] supervisorNos = mReport.SupervisorNos.substring(1, mReport.SupervisorNos.length()).split(",");
            LogUtil.e(Arrays.toString(supervisorNos));
            for (String s :supervisorNos) {
                mSupervisors.add(getUserByNo(Integer.valueOf(s)));
            }
            // Each name is followed by ", " and the last two characters are cut off, so "A, B, "
            // is shown as "A, B".
            StringBuffer sb = new StringBuffer();
            for (SortBean User : mSupervisors) {
                sb.append(User.getSortText() + ", ");
            }
            mCreateReportView.setSupervisorText(sb.subSequence(0, sb.length() - 2).toString());
        }
        if (!StringUtil.isEmpty(mReport.Subject)) {
            mCreateReportView.setReportSubject(mReport.Subject);
        }
        if (!StringUtil.isEmpty(mReport.Problem)) {
            mCreateReportView.setReportProblem(mReport.Problem);
        }
        // Each stored photo number that is present gets a thumbnail and goes back into mImageNos,
        // so an update keeps the photos the user did not delete.
        if (mReport.ProblemPhotoNo0 != null) {
            downloadThumbnail(mReport.ProblemPhotoNo0);
        }
        if (mReport.ProblemPhotoNo1 != null) {
            downloadThumbnail(mReport.ProblemPhotoNo1);
        }
        if (mReport.ProblemPhotoNo2 != null) {
            downloadThumbnail(mReport.ProblemPhotoNo2);
        }
        if (mReport.ProblemPhotoNo3 != null) {
            downloadThumbnail(mReport.ProblemPhotoNo3);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private synchronized void downloadThumbnail(final Integer ImageNo) {
        mImageNos.add(ImageNo);
        final ThumbnailImageView imageView = new ThumbnailImageView(mContext);
        imageView.setLayoutParams(mThumbnailLayout.getItemParams());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setDeleteColor(UIUtil.getColor(R.color.badge_red));
        imageView.setDeleteLineColor(UIUtil.getColor(R.color.white));
        imageView.setDeleteLineWidth(UIUtil.dip2px(mContext, 2));
        imageView.setCropToPadding(true);
        imageView.setDeleteRadius(UIUtil.dip2px(mContext, 10));
        mThumbnailLayout.addItemView(imageView);
        ApiImage.downloadThumbnail(mContext, imageView, ImageNo);
        imageView.setOnDeleteImageListener(new ThumbnailImageView.OnDeleteImageListener() {
            @Override
            public void onDeleteClick() {
                mThumbnailLayout.removeView(imageView);
                mImageNos.remove(ImageNo);
            }
        });
    }

    /**
     * Linear search by user number, returning null when nothing matches, for example for the
     * signed-in user, who is skipped during loading. The cast holds because only UserBean objects
     * are added to mAllProjMembers.
     */
    private SortBean getUserByNo(int no) {
        for (int i = 0; i < mAllProjMembers.size(); i++) {
            UserBean User = (UserBean) mAllProjMembers.get(i);
            if (User.No == no) {
                return User;
            }
        }
        return null;
    }

    /**
     * Builds one radio button per allowed action: two (send, save) for a new report, three (adding
     * delete) when editing. Clearing the check on dismiss makes each opening start with nothing
     * selected; confirming with nothing checked passes -1, which parseToDealReport ignores.
     */
    private void initDialog() {
        mdialog = new Dialog(mContext, R.style.dialog_style);
        mdialog.setCanceledOnTouchOutside(true);
        mdialog.setContentView(R.layout.dialog_deal_report);
        final RadioGroup rgDealWay = (RadioGroup) mdialog.findViewById(R.id.rg_way);
        View tvCancel = mdialog.findViewById(R.id.tv_cancel);
        View tvConfirm = mdialog.findViewById(R.id.tv_confirm);
        int reportId = 0;
        if (mReport == null) {
            reportId = dealWay.length - 1;
        } else {
            reportId = dealWay.length;
        }
        for (int i = 0; i < reportId; i++) {
            RadioButton radioButton = new RadioButton(mContext);
            radioButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            radioButton.setText(dealWay[i]);
            radioButton.setBackgroundColor(UIUtil.getColor(R.color.white));
            radioButton.setButtonDrawable(null);
            radioButton.setTextColor(mContext.getResources().getColorStateList(R.color.text_check_gray_to_main));
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            radioButton.setPadding(0, UIUtil.dip2px(mContext, 10), 0, UIUtil.dip2px(mContext, 10));
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.checkbox_dialog_right_select);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            radioButton.setCompoundDrawables(null, null, drawable, null);
            radioButton.setId(i);
            rgDealWay.addView(radioButton);
        }
        mdialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                rgDealWay.clearCheck();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                parseToDealReport(rgDealWay.getCheckedRadioButtonId());
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
    }
    //    立即提出 = 0; 保存草稿 = 1,保存到草稿箱; 删除报告  = 2
    private void parseToDealReport(int checkedRadioButtonId) {
        switch (checkedRadioButtonId) {
            case 0:
                currentDealWay = SEND_REPORT_ID;
                checkParams(mCreateReportView.getSubject(), mCreateReportView.getContent());
                break;
            case 1:
                currentDealWay = SAVE_TO_drafts_ID;
                checkParams(mCreateReportView.getSubject(), mCreateReportView.getContent());
                break;
            case 2:
                mCreateReportView.showLoadingDialog(UIUtil.getString(R.string.requesting));
                mModel.deleteReport(mReport.No,this);
                break;
            default:
                break;
        }
    }

    @Override
    public void initThumbnailLayout() {
        mThumbnailLayout = mCreateReportView.getThumbnailLayout();
        mThumbnailLayout.setOnAddItemClickListener(new ThumbnailImageLayout.OnAddItemClickListener() {
            @Override
            public void onAddItemClick() {
                showChooseImageDialog();
            }
        });
    }

    @Override
    public void showDialog() {
        if (mdialog != null) {
            mdialog.show();
        }
    }

    @Override
    public void dismissDialog() {
        if (mdialog != null) {
            mdialog.dismiss();
        }
    }

    @Override
    public void getAllProjMembers() {
        mCreateReportView.showLoadingDialog(UIUtil.getString(R.string.loading));
        mModel.getAllProjMembers(LocalManager.getInstance().getUserBean().No,
                LocalManager.getInstance().getCurrProject().No,this);
    }

    @Override
    public void startCheckRectifier() {
        ArrayList<SortBean> unchooseUsers = selectChooseMembers(mSupervisors);
        Intent intent = new Intent(mContext, ChooseMemberActivity.class);
        ChooseMemberParam param = new ChooseMemberParam();
        param.setTitle(UIUtil.getString(R.string.choose_rectifier));
        param.setAllMembers(unchooseUsers);
        param.setCheckedMembers(mRectifier);
        param.setMultiple(false);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", param);
        intent.putExtras(bundle);
        UIUtil.getActivity(mContext).startActivityForResult(intent, CHOOSE_RECTIFIER_SUCCESS);
    }

    @Override
    public void startCheckSupervisors() {
        // Mirrors startCheckRectifier: the rectifier is removed from the candidates and multiple
        // selection is allowed, with current supervisors pre-checked.
        ArrayList<SortBean> unchooseUsers = selectChooseMembers(mRectifier);
        Intent intent = new Intent(mContext, ChooseMemberActivity.class);
        ChooseMemberParam param = new ChooseMemberParam();
        param.setTitle(UIUtil.getString(R.string.choose_supervisor));
        param.setAllMembers(unchooseUsers);
        param.setCheckedMembers(mSupervisors);
        param.setMultiple(true);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", param);
        intent.putExtras(bundle);
        UIUtil.getActivity(mContext).startActivityForResult(intent, CHOOSE_SUPERVISOR_SUCCESS);
    }

    /**
     * 新建报告
     */
    @Override
    public void addReport() {
        LogUtil.e(mImageNos.toString());
        // Reads mRectifier at index 0 without a check. For a new report, checkParams has already
        // rejected an empty rectifier list.
        mModel.addReport(mCreateReportView.getSubject(),mCreateReportView.getContent(),mImageNos,
                LocalManager.getInstance().getUserBean().No,
                LocalManager.getInstance().getCurrProject().No,(UserBean) mRectifier.get(0),mSupervisors,this);
    }

    /**
     * 修改报告
     */
    private void updReport(){
        LogUtil.e(mImageNos.toString());
        // Needed here because checkParams only requires a rectifier for new reports. The loading
        // dialog is dismissed first so the toast is not hidden behind it.
        if (mRectifier.isEmpty()) {
            mCreateReportView.dismissDialog();
            ToastUtil.show("请选择处理人");
            return;
        }
        mModel.updReport(mReport.No,mCreateReportView.getSubject(),
                mCreateReportView.getContent(),mImageNos,(UserBean) mRectifier.get(0),mSupervisors,this);
    }

    /**
     * 参数检测
     * @param subject
     * @param content
     */
    @Override
    public void checkParams(String subject,String content) {
        // The checks run in order and the first failure shows a warning and stops, so at most one
        // warning appears per attempt. When everything passes, pending images are uploaded before
        // the report is sent; otherwise add or update runs at once, depending on mReport.
        if (mReport == null && mRectifier.size() < 1) {
            mCreateReportView.showWarningDialog(UIUtil.getString(R.string.rectifier_empty));
            return;
        }

        if (StringUtil.isEmpty(subject)) {
            mCreateReportView.showWarningDialog(UIUtil.getString(R.string.report_subject_empty));
            return;
        }

        if (StringUtil.isEmpty(content)) {
            mCreateReportView.showWarningDialog(UIUtil.getString(R.string.report_content_empty));
            return;
        }
        //判断是否存在待上传的图片，若存在，则先上传
        if (mReport == null) {
            if (mImagePath.size() > 0) {
                mCreateReportView.showLoadingDialog(UIUtil.getString(R.string.uploading_image));
                chooseImageUpload();
            } else {
                mCreateReportView.showLoadingDialog(UIUtil.getString(R.string.sending_report));
                addReport();
            }
        } else {
            if (mImagePath.size() > 0) {
                mCreateReportView.showLoadingDialog(UIUtil.getString(R.string.uploading_image));
                chooseImageUpload();
            } else {
                mCreateReportView.showLoadingDialog(UIUtil.getString(R.string.sending_report));
                updReport();
            }
        }
    }

    /**
     * 上传第一张待上传的图片
     */
    private void chooseImageUpload() {
        // Starts an upload of only the first pending path. Conversion to bytes happens in
        // BitmapUtil and comes back through this Handler, which the no-argument constructor binds
        // to the calling thread's Looper. The path is passed along so onUploadImageSuccess can
        // remove exactly that entry.
        if (null == mImagePath || mImagePath.size() < 1) {
            return;
        }
        final String imagePath = mImagePath.get(0);
        BitmapUtil.getByteFromFile(imagePath, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == BITMAP_TO_BYTE_SUCCESS) {
                    byte[] datas = (byte[]) msg.obj;
                    mModel.uplodImage(imagePath,datas.length,datas,CreateReportPresenterImpl.this);
                }
            }
        }, BITMAP_TO_BYTE_SUCCESS);
    }

    /**
     * Builds a new list without touching mAllProjMembers, comparing users by number. For example,
     * members 1, 2 and 3 with 2 excluded give 1 and 3.
     */
    private ArrayList<SortBean> selectChooseMembers(ArrayList<SortBean>  excludeUsers) {
        //将上次已选择人员筛除
        ArrayList<SortBean> chooseBeans = new ArrayList<>();
        for (int i = 0; i < mAllProjMembers.size(); i++) {
            boolean flag = false;
            for (int j = 0; j < excludeUsers.size(); j++) {
                UserBean user = (UserBean) excludeUsers.get(j);
                if (((UserBean)mAllProjMembers.get(i)).No == user.No) {
                    flag = true;
                    break;
                }
            }
            if (!flag) {
                chooseBeans.add(mAllProjMembers.get(i));
            }
        }
        return chooseBeans;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The chooser's returned lists replace mRectifier and mSupervisors outright, instead of
        // being merged into them.
        switch (requestCode) {
            case CHOOSE_RECTIFIER_SUCCESS:
                if (resultCode == Activity.RESULT_OK) {
                    mRectifier = (ArrayList<SortBean>) intent.getSerializableExtra("data");
                    // Reads index 0 unconditionally, so the chooser is expected to return at least
                    // one user with RESULT_OK.
                    mCreateReportView.setRectifierText(mRectifier.get(0).getSortText());
                }
                break;
            case CHOOSE_SUPERVISOR_SUCCESS:
                if (resultCode == Activity.RESULT_OK) {
                    mSupervisors = (ArrayList<SortBean>) intent.getSerializableExtra("data");
                    StringBuffer sb = new StringBuffer();
                    for (SortBean sortBean : mSupervisors) {
                        sb.append(sortBean.getSortText() + ", ");
                    }
                    // Trims the final ", " the same way initView does.
                    mCreateReportView.setSupervisorText(sb.subSequence(0, sb.length() - 2).toString());
                }
                break;
            // This branch receives local images as a directory plus file names and turns them into
            // pending uploads.
            case 300:
                if (resultCode == Activity.RESULT_OK) {
                    ChooseImageParam param = (ChooseImageParam) intent.getSerializableExtra("data");
                    if (null != param) {
                        setImageToView(param);
                    }
                }
                break;
            // This branch receives server image numbers; each one is shown and recorded through
            // downloadThumbnail.
            case 301:
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<Integer> ImageNos = (ArrayList<Integer>) intent.getSerializableExtra("data");
                    if (null != ImageNos) {
                        for (Integer ImageNo : ImageNos) {
                            downloadThumbnail(ImageNo);
                        }
                    }
                }
                break;
        }
    }

    @SuppressLint("NewApi")
    private void setImageToView(ChooseImageParam param) {
        for (int i = 0; i < param.getImages().size(); i++) {
            final ThumbnailImageView imageView = new ThumbnailImageView(mContext);
            imageView.setLayoutParams(mThumbnailLayout.getItemParams());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setDeleteColor(UIUtil.getColor(R.color.badge_red));
            imageView.setDeleteLineColor(UIUtil.getColor(R.color.white));
            imageView.setDeleteLineWidth(UIUtil.dip2px(mContext, 2));
            imageView.setCropToPadding(true);
            imageView.setDeleteRadius(UIUtil.dip2px(mContext, 10));
            final String imagePath = param.getDirPath() + "/" + param.getImages().get(i);
            mImagePath.add(imagePath);
            ImageLoader.getInstance().loadImage(imagePath, imageView);
            mThumbnailLayout.addItemView(imageView);
            imageView.setOnDeleteImageListener(new ThumbnailImageView.OnDeleteImageListener() {
                @Override
                public void onDeleteClick() {
                    mThumbnailLayout.removeView(imageView);
                    mImagePath.remove(imagePath);
                }
            });
        }
    }

    /**
     * Sets RESULT_OK on the hosting activity, then calls AppManager's detachLastActivity. Every
     * successful send, save or delete ends here.
     */
    private void setResult() {
        UIUtil.getActivity(mContext).setResult(Activity.RESULT_OK);
        AppManager.getInstance().detachLastActivity();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onGetAllProjMemberSuccess(String jsonData) {
        mCreateReportView.dismissDialog();
        LogUtil.e(jsonData);
        List<UserBean> Users = JSONArray.parseArray(jsonData,UserBean.class);
        if (Users != null && Users.size() > 0) {
            for (UserBean User:Users) {
                if (User.No == LocalManager.getInstance().getUserBean().No){
                    continue;
                }
                User.setSortText(User.UserName);
                User.setPinyin(PinyinUtils.getPingYin(User.getSortText()));
                // Takes the first character of the pinyin string, so "zhang" gives "z".
                User.setFirstPinyin(User.getPinyin().substring(0,1));
                mAllProjMembers.add(User);
            }
        }
        //若编辑报告，则初始化内容
        if (mReport != null) {
            initView();
        }
    }

    @Override
    public void onGetAllProjMemberError(String errorInfo) {
        mCreateReportView.dismissDialog();
        mCreateReportView.showWarningDialog(errorInfo);
    }

    @Override
    public void onAddReportSuccess(int reportNo) {
        // After sending, publishing follows with the new report's number. The loading dialog stays
        // up until onPublishSuccess dismisses it. Saving a draft finishes here.
        switch (currentDealWay) {
            case SEND_REPORT_ID:
                mModel.publishReport(reportNo,this);
                break;
            case SAVE_TO_drafts_ID:
                mCreateReportView.dismissDialog();
                mCreateReportView.showToast(UIUtil.getString(R.string.add_report_to_drafts_success));
                setResult();
                break;
            default:
                break;
        }
    }

    @Override
    public void onAddReportError(String errorInfo) {
        mCreateReportView.showWarningDialog(UIUtil.getString(R.string.add_report_error) + "\n" + errorInfo);
    }

    @Override
    public void onPublishSuccess() {
        mCreateReportView.dismissDialog();
        mCreateReportView.showToast(UIUtil.getString(R.string.publich_report_success));
        setResult();
    }

    @Override
    public void onPublishError(String errorInfo) {
        mCreateReportView.showWarningDialog(UIUtil.getString(R.string.add_report_error) + "\n" + errorInfo);
    }

    @Override
    public void onDeleteReportSuccess() {
        mCreateReportView.dismissDialog();
        mCreateReportView.showToast(UIUtil.getString(R.string.delete_report_succes));
        setResult();
    }

    @Override
    public void onDeleteReportError(String errorInfo) {
        mCreateReportView.showWarningDialog(UIUtil.getString(R.string.delete_report_error));
    }

    @Override
    public void onUpdReportSuccess() {
        // Same branching as onAddReportSuccess, except that publishing uses the existing report's
        // number, since an update returns none.
        switch (currentDealWay) {
            case SEND_REPORT_ID:
                mModel.publishReport(mReport.No,this);
                break;
            case SAVE_TO_drafts_ID:
                mCreateReportView.dismissDialog();
                mCreateReportView.showToast(UIUtil.getString(R.string.add_report_to_drafts_success));
                setResult();
                break;
            default:
                break;
        }
    }

    @Override
    public void onUpdReportError(String errorInfo) {
        mCreateReportView.showWarningDialog(UIUtil.getString(R.string.commit_error) + "\n" + errorInfo);
    }

    @Override
    public void onUploadImageSuccess(int ImageNo, String path) {
        // Moves one entry from pending paths to image numbers, then starts the next upload. The
        // chain passes through this callback until nothing is left, so three picked files mean
        // three uploads in turn, followed by a single add or update.
        mImageNos.add(ImageNo);
        mImagePath.remove(path);
        if (mImagePath.size() > 0) {
            chooseImageUpload();
        } else {
            mCreateReportView.dismissDialog();
            // The upload message is replaced with the sending message before the report request
            // starts.
            mCreateReportView.showLoadingDialog(UIUtil.getString(R.string.sending_report));
            if (mReport == null) {
                addReport();
            } else {
                updReport();
            }
        }
    }

    @Override
    public void onUploadImageError(String errorInfo) {
        mCreateReportView.showWarningDialog(UIUtil.getString(R.string.upload_image_error) + "\n" + errorInfo);
    }

    @Override
    public int getChooseImageMaxCount() {
        // Four minus one less than the layout's child count; with 3 children, 4 - (3 - 1) = 2 more
        // images may be picked.
        return 4 - (mThumbnailLayout.getChildCount() - 1);
    }
}
