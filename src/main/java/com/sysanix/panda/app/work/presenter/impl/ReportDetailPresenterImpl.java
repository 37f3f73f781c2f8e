/*
 * Drives the report detail screen, where a report is reviewed, answered with text and images,
 * forwarded to another user, exported or shared as a PDF, or linked to a group chat. The
 * constructor records the view time and requests member info. When that succeeds, the adapter is
 * built and the report flow is loaded into lists the adapter shares. Answering runs a confirm
 * dialog, then uploads pending local images one at a time, then submits the response with all
 * image numbers. Creating a group sends an intro message, makes the report creator the owner if
 * needed, binds the group to the report and opens the chat.
 */
package com.sysanix.panda.app.work.presenter.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.sysanix.panda.R;
import com.sysanix.panda.api.resources.ApiImage;
import com.sysanix.panda.app.contact.activity.ChooseMemberActivity;
import com.sysanix.panda.app.message.activity.ChatActivity;
import com.sysanix.panda.app.work.adapter.ReportDetailAdapter;
import com.sysanix.panda.app.work.model.ReportDetailModel;
import com.sysanix.panda.app.work.model.impl.ReportDetailModelImpl;
import com.sysanix.panda.app.work.presenter.ReportDetailPresenter;
import com.sysanix.panda.app.work.view.ReportDetailView;
import com.sysanix.panda.base.BasePresenter;
import com.sysanix.panda.base.BaseUploadImageModel;
import com.sysanix.panda.bean.ReportBean;
import com.sysanix.panda.bean.ReportFlowBean;
import com.sysanix.panda.bean.SortBean;
import com.sysanix.panda.bean.UserBean;
import com.sysanix.panda.bean.choosecontacts.ChooseMemberParam;
import com.sysanix.panda.bean.localimagelib.ChooseImageParam;
import com.sysanix.panda.common.AppManager;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.db.UserDao;
import com.sysanix.panda.share.ShareDialog;
import com.sysanix.panda.type.ReportDetail;
import com.sysanix.panda.utils.BitmapUtil;
import com.sysanix.panda.utils.DialogUtil;
import com.sysanix.panda.utils.FileUtil;
import com.sysanix.panda.utils.ImageLoader;
import com.sysanix.panda.utils.LogUtil;
import com.sysanix.panda.utils.PDFUtil;
import com.sysanix.panda.utils.StringUtil;
import com.sysanix.panda.utils.ToastUtil;
import com.sysanix.panda.utils.UIUtil;
import com.sysanix.panda.widget.ThumbnailImageLayout;
import com.sysanix.panda.widget.ThumbnailImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @desc: 审阅报告.处理报告
 */
public class ReportDetailPresenterImpl extends BasePresenter implements ReportDetailPresenter,
        ReportDetailModel.OnReportDetailListener, BaseUploadImageModel.OnUplodImageListener
        , ReportDetailModel.OnUpdViewTimeListener, ReportDetailModel.OnTransmitReportListener {

    /**
     * currentDecide holds one of these two codes, so that onDeciceClick knows which action the
     * shared confirmation dialog was opened for.
     */
    private static final int DECIDE_CHECK_PARAMS = 1;   // 客户端验证完,提交判定框
    private static final int DECIDE_CREATE_GROUP = 2;
    private static final int CONFIRM_REPORT = 5;

    /**
     * These are stored in currentType and passed to the model's responseReport; responseReport
     * picks one from the report's State.
     */
    private static final int DEALING_REPORT = 4;
    private static final int DEALING_ROLLBACK_REPORT = 6;

    /**
     * BITMAP_TO_BYTE_SUCCESS is the message code handed to BitmapUtil and checked in the upload
     * handler; CHOOSE_TRANSMIT_SUCCESS is the request code for the member chooser, matched again
     * in onActivityResult.
     */
    private static final int BITMAP_TO_BYTE_SUCCESS = 100;
    private static final int CHOOSE_TRANSMIT_SUCCESS = 101;

    private ReportDetailView mView;
    private ReportDetailModel mModel;
    private ReportDetailAdapter mAdapter;
    private UserDao mUserDao;

    private int currentDecide;
    private int currentType;

    /**
     * Set on each add-image click and returned by getChooseImageMaxCount; it is 0 until the first
     * click.
     */
    private int maxChooseImageCount;

    private RecyclerView mRecyclerView;
    /**
     * The adapter gets these same list and map instances in initAdapter, so filling them later and
     * calling notifyDataSetChanged updates the screen; mMember is keyed by user number, so a user
     * who appears twice is stored once.
     */
    private ArrayList<ReportFlowBean> mReportFlow = new ArrayList<>();
    private Map<Integer, UserBean> mMember = new HashMap<>();
    private ReportBean mReport;
    private ReportDetail mReportDetail;
    /**
     * mImageNos holds image numbers already on the server, sent with the response; mImagePaths
     * holds local files still waiting for upload, and each successful upload moves one entry from
     * paths to numbers.
     */
    private List<Integer> mImageNos = new ArrayList<>();
    private List<String> mImagePaths = new ArrayList<>();
    private Context mContext;


    /**
     * The report, detail and list are read from the view before updViewTime and getMemberInfos,
     * because both use mReport. The adapter is not built here; it is created later, when the
     * member-info request succeeds.
     */
    public ReportDetailPresenterImpl(ReportDetailView view) {
        mView = view;
        mContext = mView.getContext();
        mUserDao = new UserDao();

        mRecyclerView = mView.getRecyclerView();
        mReport = mView.getReport();
        mReportDetail = mView.getReportDetail();
        mModel = new ReportDetailModelImpl();
        updViewTime();
        getMemberInfos();

        // For example, an item count of 2 hides the title send button, and 3 or more shows it.
        if (mReportDetail.getItemCount() < 3) {
            mView.setTitleSendVisiable(View.GONE);
        } else {
            mView.setTitleSendVisiable(View.VISIBLE);
        }

        // Export and share controls are only made visible when the screen was opened from the
        // report library; otherwise this code leaves them as they are.
        if (mView.isFromReportLib()) {
            mView.setExportVisible(View.VISIBLE);
            mView.setShareVisible(View.VISIBLE);
        }
    }

    /**
     * Both listener callbacks are empty, so the result of this request is ignored.
     */
    private void updViewTime() {
        mModel.updViewTime(mReport.No, LocalManager.getInstance().getUserBean().No, this);
    }

    /**
     * Called from onGetReportMemberInfoSuccess, so mMember is already filled when the adapter
     * receives it.
     */
    @Override
    public void initAdapter() {
        mAdapter = new ReportDetailAdapter(mContext, mReport, mReportFlow, mMember, mReportDetail, mModel);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 1));
        DividerItemDecoration divider = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        divider.setDrawable(mContext.getResources().getDrawable(R.drawable.recycler_divider_white_height));
        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.setAdapter(mAdapter);

        initChooseImageDialog(mContext);
        mAdapter.setOnAddImageClickListener(new ReportDetailAdapter.OnAddImageClickListener() {
            @Override
            public void onAddImageClick(ThumbnailImageLayout thumbnailLayout) {
                // One child of the layout is not counted against the limit of 4; for example, 3
                // children give 4 - 2 = 2 more images.
                maxChooseImageCount = 4 - (thumbnailLayout.getChildCount() - 1);
                showChooseImageDialog();
            }
        });

        mAdapter.setOnReportGroupClickListener(new ReportDetailAdapter.OnReportGroupClickListener() {
            @Override
            public void onReportGroupClick(String groupId) {
                LogUtil.e(groupId + "--");
                EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);
                // An empty id, or a group not found by the chat client, leads to the create
                // prompt; currentDecide makes the confirm button run createGroupChat.
                if (StringUtil.isEmpty(groupId) || group == null) {// 尚未创建群组
                    currentDecide = DECIDE_CREATE_GROUP;
                    mView.showDecideDialog(UIUtil.getString(R.string.sure_create_group));
                } else {
                    startGroup(group);
                }
            }
        });

        mAdapter.setOnTransmitReportClickListener(new ReportDetailAdapter.OnTransmitReportClickListener() {
            @Override
            public void onTransmitClick() {
                // The chosen user comes back through onActivityResult under
                // CHOOSE_TRANSMIT_SUCCESS.
                selectTransReportDealUser();
            }
        });
    }

    /**
     * Removes the report creator from the contact list before the chooser opens. The loop breaks
     * right after the removal, so the index is not used on the shortened list. Each entry is cast
     * to UserBean.
     */
    private void selectTransReportDealUser() {
        ArrayList<SortBean> allMember = mUserDao.selectAllContact();
        for (int i = 0; i < allMember.size(); i++) {
            UserBean bean = (UserBean) allMember.get(i);
            if (bean.No == mReport.CreateUserNo) {
                allMember.remove(bean);
                break;
            }
        }

        // The chooser is single-select and receives its settings as a serializable "data" extra.
        Intent intent = new Intent(mContext, ChooseMemberActivity.class);
        ChooseMemberParam param = new ChooseMemberParam();
        param.setTitle(UIUtil.getString(R.string.choose_transmit_user));
        param.setAllMembers(allMember);
        param.setMultiple(false);

        Bundle bundle = new Bundle();
        bundle.putSerializable("data", param);
        intent.putExtras(bundle);
        UIUtil.getActivity(mContext).startActivityForResult(intent, CHOOSE_TRANSMIT_SUCCESS);
    }

    /**
     * Passes the group id and name to the chat screen, with conversationType 2 used for group
     * chats.
     */
    private void startGroup(EMGroup group) {
        Intent i = new Intent(mContext, ChatActivity.class);
        i.putExtra("conversationId", group.getGroupId());
        i.putExtra("conversationTitle", group.getGroupName());
        i.putExtra("conversationType", 2);
        mContext.startActivity(i);
    }

    @Override
    public void getReportFlow() {
        mModel.getReportFlow(mReport.No, this);
    }


    @Override
    public void getMemberInfos() {
        // This loading dialog stays open through the member and flow requests and is dismissed in
        // onGetReportFlowSuccess.
        mView.showLoadingDialog(UIUtil.getString(R.string.loading));
        List<Integer> noList = new ArrayList<>();
        // Order matters: creator, rectifier, then supervisors. onGetReportMemberInfoSuccess gives
        // the i-th returned user the i-th number in this list.
        noList.add(mReport.CreateUserNo);
        noList.add(mReport.RectifierNo);
        // SupervisorNos is wrapped in commas, e.g. ",12,34,": the outer characters are cut to
        // "12,34", which splits into 12 and 34. A string of only commas counts as empty and adds
        // nothing.
        if (!StringUtil.isEmpty(mReport.SupervisorNos.replaceAll(",", ""))) {// 不为空
            String supervisorNo = mReport.SupervisorNos.substring(1, mReport.SupervisorNos.length() - 1);
            String[] all = supervisorNo.split(",");
            for (String s : all)
                noList.add(Integer.valueOf(s));
        }
        mModel.getMemberInfos(LocalManager.getInstance().getUserBean().No, noList, this);
    }

    @Override
    public void checkResponseParams() {
        // Checks run in order: a result choice, then non-empty text, and only then the confirm
        // dialog.
        if (mAdapter.getRadiogroup().getCheckedRadioButtonId() == -1) {
            mView.showWarningDialog(UIUtil.getString(R.string.please_check_deal_result));
        } else if (StringUtil.isEmpty(UIUtil.getUIString(mAdapter.getEditText()))) {
            mView.showWarningDialog(UIUtil.getString(R.string.please_input_result));
        } else {
            currentDecide = DECIDE_CHECK_PARAMS;
            mView.showDecideDialog(UIUtil.getString(R.string.is_sure_response_report));
        }
    }


    /**
     * Always uploads the first pending path. onUploadImageSuccess removes that path and calls this
     * again, so images go up one at a time in the order they were added.
     */
    private void uploadImage() {
        final String imagePath = mImagePaths.get(0);
        // The handler only reacts to BITMAP_TO_BYTE_SUCCESS, and then passes the bytes and their
        // length to the model together with the original path.
        BitmapUtil.getByteFromFile(imagePath, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == BITMAP_TO_BYTE_SUCCESS) {
                    byte[] bitmapBytes = (byte[]) msg.obj;
                    mModel.uploadImage(imagePath, bitmapBytes.length, bitmapBytes, ReportDetailPresenterImpl.this);
                }
            }
        }, BITMAP_TO_BYTE_SUCCESS);
    }

    // 处理选择图片和选择转发人后的返回结果
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request code 300 returns local image files; their paths are kept for upload at
            // submit time.
            case 300:
                if (resultCode == Activity.RESULT_OK) {
                    ChooseImageParam param = (ChooseImageParam) data.getSerializableExtra("data");
                    LogUtil.e(param.toString());
                    setImageToView(param);
                }
                break;
            case 301:    // 打开网络本地后,选择图片
                if (resultCode == Activity.RESULT_OK) {
                    List<Integer> imageNos = (List<Integer>) data.getSerializableExtra("data");
                    LogUtil.e(imageNos.toString());
                    // Each image number goes to downloadThumbnail, which records it at once and
                    // needs no upload.
                    for (int i = 0; i < imageNos.size(); i++) {
                        downloadThumbnail(imageNos.get(i));
                    }
                }
                break;
            case CHOOSE_TRANSMIT_SUCCESS:
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<SortBean> data1 = (ArrayList<SortBean>) data.getSerializableExtra("data");
                    // Only exactly one chosen user is accepted; with a size of 1, the last element
                    // is that user.
                    if (data1 != null && data1.size() == 1)
                        transmitReport(data1.get(data1.size() - 1));
                }
                break;
        }
    }

    /**
     * Fills the "report" and "user" placeholders in the confirm text with the subject and user
     * name; only onConfirm sends the request.
     */
    private void transmitReport(SortBean mBean) {
        final UserBean bean = (UserBean) mBean;
        DialogUtil.getInstance(mContext).showDecideDialog(UIUtil.getString(R.string.dialog_warning),
                UIUtil.getString(R.string.dialog_transmit).replace("report", mReport.Subject)
                        .replace("user", bean.UserName),
                new DialogUtil.OnDecideDialogListener() {
                    @Override
                    public void onConfirm() {
                        mView.showLoadingDialog(UIUtil.getString(R.string.commit_data));
                        mModel.transmitReport(mReport.No, bean.No, ReportDetailPresenterImpl.this);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    // 判定框点击事件
    @Override
    public void onDeciceClick() {
        // With local images pending, the upload chain runs first, and responseReport is called
        // when the last upload succeeds.
        switch (currentDecide) {
            case DECIDE_CHECK_PARAMS:
                if (mImagePaths.size() > 0) {
                    mView.showLoadingDialog(UIUtil.getString(R.string.uploading_image));
                    uploadImage();    // 上传图片
                } else {
                    responseReport();   // 上传结果
                }
                break;
            case DECIDE_CREATE_GROUP:
                createGroupChat();
                break;
        }
    }

    @Override
    public void openReport() {
        // The file name includes the flow count, so once a new flow step is added, a fresh PDF is
        // exported and an older file is not reopened.
        File file = new File(FileUtil.getFileDirPath(mContext), getReportFileName());
        // 有相同名字的PDF时，直接打开，否则创建
        if (file.exists()) {
            FileUtil.openFile(file, mContext);
        } else {
            exportReport(false);
        }
    }

    @Override
    public void shareReport() {
        // The share link is built from the report Id; the same link is built again for setUrl, and
        // the app icon is used as the share image.
        String shareUrl = "http://reports.example/ReportView.aspx?Id=" + mReport.Id;
        LogUtil.e("shareUrl = " + shareUrl);
        new ShareDialog(mContext, 4)
                .setShareTitle(mReport.Subject)
                .setShareText(UIUtil.getString(R.string.share_from_zhuzhu))
                .setUrl("http://reports.example/ReportView.aspx?Id=" + mReport.Id)
                .setImageData(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher))
                .show();
    }

    /**
     * For example, subject "Leak", No 12 and 3 flow entries give "Leak_12_3.pdf".
     */
    private String getReportFileName() {
        return new StringBuffer(mReport.Subject).append("_").append(mReport.No).append("_").append(mReportFlow.size()).append(".pdf").toString();
    }

    private synchronized void exportReport(final boolean shareFile) {
        // Scrolls the list back to its first item before the RecyclerView is passed to exportPDF.
        mRecyclerView.scrollToPosition(0);
        String message = shareFile ? UIUtil.getString(R.string.share_report2PDF) :
                UIUtil.getString(R.string.export_report2PDF);
        DialogUtil.getInstance(mContext).showDecideDialog(UIUtil.getString(R.string.dialog_warning),
                message,
                new DialogUtil.OnDecideDialogListener() {
                    @Override
                    public void onConfirm() {
                        // shareFile is passed through to exportPDF; openReport always passes
                        // false.
                        PDFUtil.getInstance().exportPDF(mRecyclerView, getReportFileName(), mContext, shareFile);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void createGroupChat() {
        mView.showLoadingDialog(UIUtil.getString(R.string.requesting));
        // Every loaded member's chat id becomes a group member; the group name and description are
        // both built from the report subject.
        String[] members = new String[mMember.size()];
        int index = 0;
        for (Map.Entry<Integer, UserBean> map : mMember.entrySet())
            members[index++] = map.getValue().EasemobId;
        mModel.createGroupChat(mReport.Subject + "报告群",
                "关于 " + mReport.Subject + " 的交流群", members, this);
    }

    // 审阅报告
    private void responseReport() {
        mView.showLoadingDialog(UIUtil.getString(R.string.commit_data));
        // isFinish is true only when the rb_finish button is checked.
        boolean isFinish = mAdapter.getRadiogroup().getCheckedRadioButtonId() == R.id.rb_finish ? true : false;
        // States 2, 3 and 6 map to the three types. Any other State leaves currentType at its
        // earlier value, which starts at 0.
        if (mReport.State == 2) {//待处理
            currentType = DEALING_REPORT;
        } else if (mReport.State == 3) {//待审阅
            currentType = CONFIRM_REPORT;
        } else if (mReport.State == 6) {//被拒绝，再提交。 自己拒绝自己,审阅方式转为处理中,
            currentType = DEALING_ROLLBACK_REPORT;
        }
        mModel.responseReport(currentType, mReport.No, isFinish,
                UIUtil.getUIString(mAdapter.getEditText()), mImageNos, this);
    }


    // 从网络相册选择图片后，加载缩略图到布局中
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private synchronized void downloadThumbnail(final Integer imageNo) {
        // The number is added to mImageNos before the thumbnail loads, since the image already
        // exists on the server.
        final ThumbnailImageLayout thumbnailLayout = mAdapter.getThumbnailLayout();
        mImageNos.add(imageNo);
        final ThumbnailImageView itemImageView = new ThumbnailImageView(mContext);
        itemImageView.setLayoutParams(thumbnailLayout.getItemParams());
        itemImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        itemImageView.setDeleteColor(UIUtil.getColor(R.color.badge_red));
        itemImageView.setDeleteLineColor(UIUtil.getColor(R.color.white));
        itemImageView.setDeleteLineWidth(UIUtil.dip2px(mContext, 2));
        itemImageView.setCropToPadding(true);
        itemImageView.setDeleteRadius(UIUtil.dip2px(mContext, 10));
        thumbnailLayout.addItemView(itemImageView);

        ApiImage.downloadThumbnail(itemImageView, imageNo);

        itemImageView.setOnDeleteImageListener(new ThumbnailImageView.OnDeleteImageListener() {
            @Override
            public void onDeleteClick() {
                thumbnailLayout.removeView(itemImageView);
                // imageNo is an Integer, so this calls remove(Object) and removes the value, not
                // the element at that index.
                mImageNos.remove(imageNo);
            }
        });
    }

    // 从拍照后,获取图片地址集合后添加到布局中
    @SuppressLint("NewApi")
    private synchronized void setImageToView(ChooseImageParam param) {
        final ThumbnailImageLayout thumbnailLayout = mAdapter.getThumbnailLayout();
        for (int i = 0; i < param.getImages().size(); i++) {
            final ThumbnailImageView itemImageView = new ThumbnailImageView(mContext);
            itemImageView.setLayoutParams(thumbnailLayout.getItemParams());
            itemImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            itemImageView.setDeleteColor(UIUtil.getColor(R.color.badge_red));
            itemImageView.setDeleteLineColor(UIUtil.getColor(R.color.white));
            itemImageView.setDeleteLineWidth(UIUtil.dip2px(mContext, 2));
            itemImageView.setCropToPadding(true);
            itemImageView.setDeleteRadius(UIUtil.dip2px(mContext, 10));

            // The path is the chosen directory plus the file name; deleting the thumbnail drops
            // this same path so it is not uploaded.
            final String imagePath = param.getDirPath() + "/" + param.getImages().get(i);
            mImagePaths.add(imagePath);
            ImageLoader.getInstance().loadImage(imagePath, itemImageView);
            thumbnailLayout.addItemView(itemImageView);

            itemImageView.setOnDeleteImageListener(new ThumbnailImageView.OnDeleteImageListener() {
                @Override
                public void onDeleteClick() {
                    thumbnailLayout.removeView(itemImageView);
                    mImagePaths.remove(imagePath);
                }
            });
        }
    }

    /**
     * Marks the screen's result as OK and then detaches the last activity through AppManager.
     */
    private void setResult() {
        UIUtil.getActivity(mContext).setResult(Activity.RESULT_OK);
        AppManager.getInstance().detachLastActivity();
    }

    @Override
    public void onGetReportMemberInfoSuccess(String jsonMember, List<Integer> noList) {
        // Users are matched to numbers by position, e.g. noList [5, 9, 12] gives the first user No
        // 5. A null parse is treated as an empty list.
        ArrayList<UserBean> users = (ArrayList<UserBean>) JSONArray.parseArray(jsonMember, UserBean.class);
        if (users == null)
            users = new ArrayList<>();
        for (int i = 0; i < users.size(); i++) {
            UserBean user = users.get(i);
            user.No = noList.get(i);
            mMember.put(user.No, user);
        }
        // The adapter is built only after the members are stored, and the flow is requested after
        // that.
        initAdapter();
        getReportFlow();
    }

    @Override
    public void onGetReportMemberInfoError(String error) {
        mView.showWarningDialog(UIUtil.getString(R.string.load_error) + "\n" + error);
    }

    @Override
    public void onGetReportFlowSuccess(String jsonReportFlow) {
        mView.dismissDialog();
        ArrayList<ReportFlowBean> datas = (ArrayList<ReportFlowBean>) JSONObject.parseArray(jsonReportFlow, ReportFlowBean.class);
        if (datas == null)
            datas = new ArrayList<>();
        // The flow is appended to the list the adapter holds, so notifyDataSetChanged is enough to
        // show it.
        mReportFlow.addAll(datas);
        mAdapter.notifyDataSetChanged();
        mRecyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void onGetReportFlowError(String error) {
        mView.showWarningDialog(UIUtil.getString(R.string.load_error) + "\n" + error);
    }

    @Override
    public void onResponseReportSuccess() {
        mView.dismissDialog();
        mView.showToast(UIUtil.getString(R.string.commit_success));
        setResult();
    }

    @Override
    public void onResponseReportError(String error) {
        mView.showWarningDialog(UIUtil.getString(R.string.load_error) + "\n" + error);
    }

    @Override
    public void onCreateGroupSuccess(EMGroup emGroup) {
        // The intro message is sent first. If the creator already owns the group it is bound to
        // the report directly; otherwise ownership is moved first, and onUpdGroupOwnerSuccess does
        // the binding.
        sendRobotMsg(emGroup);
        LogUtil.e("群组所有者 ：" + emGroup.getOwner() + "  报告创建人: " + mMember.get(mReport.CreateUserNo).EasemobId);
        if (StringUtil.isEquals(emGroup.getOwner(), mMember.get(mReport.CreateUserNo).EasemobId)) {
            mModel.updReportGroupId(mReport.No, emGroup, ReportDetailPresenterImpl.this);
        } else {
            LogUtil.e("修改群组所有者");
            mModel.updGroupOwner(emGroup.getGroupId(), mMember.get(mReport.CreateUserNo).EasemobId, ReportDetailPresenterImpl.this);
        }
    }

    private void sendRobotMsg(EMGroup emGroup) {

        EMConversation emConversation = EMClient.getInstance().chatManager().
                getConversation(emGroup.getGroupId(), EMConversation.EMConversationType.GroupChat, true);

        // The text holds the current user's name in quotes, then each member's name in quotes, in
        // the map's iteration order.
        StringBuffer sb = new StringBuffer();
        sb.append("\"");
        sb.append(LocalManager.getInstance().getUserBean().UserName);
        sb.append("\" ");
        sb.append("发起了群聊, 当前群成员有: ");

        Set<Integer> keys = mMember.keySet();
        for (Integer key : keys) {
            sb.append("\"");
            sb.append(mMember.get(key).UserName);
            sb.append("\" ");
        }

        // The attributes carry the sender's id, photo number, nickname and number, plus the
        // conversation id and name. ProjectName is only set when a current project exists.
        EMMessage emMessage = EMMessage.createTxtSendMessage(sb.toString(), emConversation.conversationId());
        // Attribute
        // ----支持小写,A-Z,a-z,0-9,-,_
        emMessage.setAttribute("RobotMessage", "2");
        emMessage.setAttribute("ChatUserId", LocalManager.getInstance().getUserBean().EasemobId);                   //聊天用户ID
        emMessage.setAttribute("ChatUserPic", LocalManager.getInstance().getUserBean().PhotoNo + "");         //聊天用户头像编号
        emMessage.setAttribute("ChatUserNick", LocalManager.getInstance().getUserBean().UserName);                  //聊天用户聊天昵称
        emMessage.setAttribute("ChatUserNo", LocalManager.getInstance().getUserBean().No + "");               //聊天用户编号(用于推送--)
        emMessage.setAttribute("ConversationId", emConversation.conversationId());  // 会话ID
        emMessage.setAttribute("ConversationName", emGroup.getGroupName());     // 会话名称
        emMessage.setAttribute("ConversationPic", "-1");    // 会话头像
        if (LocalManager.getInstance().getCurrProject() != null)
            emMessage.setAttribute("ProjectName", LocalManager.getInstance().getCurrProject().Name);  // 会话所属项目名称
        // Setting GroupChat makes the message go to the group conversation opened above with the
        // create flag set to true.
        emMessage.setChatType(EMMessage.ChatType.GroupChat);

        EMClient.getInstance().chatManager().sendMessage(emMessage);
    }

    @Override
    public void onCreateGroupError(String error, int errorCode) {
        mView.showWarningDialog(UIUtil.getString(R.string.create_group_error) + "\n"
                + error + "\n errorCode = " + errorCode);
    }

    @Override
    public void onUpdGroupOwnerSuccess(EMGroup emGroup) {
        mModel.updReportGroupId(mReport.No, emGroup, ReportDetailPresenterImpl.this);
    }

    @Override
    public void onUpdGroupOwnerError(String error, int errorCode) {
        mView.showWarningDialog(UIUtil.getString(R.string.create_group_error) + "updOwner \n" + error + "\n" + errorCode);
    }

    @Override
    public void onReportUpdGroupSuccess(EMGroup mGroup) {
        LogUtil.e("将群组绑定报告成功");
        mView.dismissDialog();
        mView.showToast(UIUtil.getString(R.string.create_group_success));
        // Storing the group id on the report lets later group clicks find it. The result is set to
        // OK without closing the screen, and the chat is then opened.
        mReport.EasemobGroupId = mGroup.getGroupId();
        UIUtil.getActivity(mContext).setResult(Activity.RESULT_OK);
        startGroup(mGroup);
    }

    @Override
    public void onReportUpdGroupError(String error) {
        mView.showWarningDialog(UIUtil.getString(R.string.connect_group_error) + "\n" + error);
    }

    @Override
    public int getChooseImageMaxCount() {
        return maxChooseImageCount;
    }


    @Override
    public void onUploadImageSuccess(int imageNo, String imagePath) {
        // Records the server number, drops the finished path, and either starts the next upload or
        // closes the upload dialog; responseReport then opens its own loading dialog.
        mImageNos.add(imageNo);
        mImagePaths.remove(imagePath);
        if (mImagePaths.size() > 0) {
            uploadImage();
        } else {
            mView.dismissDialog();
            responseReport();   // 上传结果
        }
    }

    @Override
    public void onUploadImageError(String error) {
        mView.showWarningDialog(UIUtil.getString(R.string.upload_image_error) + "\n" + error);
    }

    @Override
    public void onTransmitReportSuccess(int reportNo) {
        mView.dismissDialog();
        ToastUtil.show(UIUtil.getString(R.string.operate_success));
        setResult();
    }

    @Override
    public void onTransmitReportError(String error) {
        mView.showWarningDialog(UIUtil.getString(R.string.operate_error));
    }

    /**
     * The view-time results are not used, so success and error do nothing.
     */
    @Override
    public void onUpdViewTimeSuccess() {
    }

    @Override
    public void onUpdViewTimeError(String errorMsg) {
    }
}
