/*
 * Shows the signed-in user's profile, read from LocalManager, and lets the user change the avatar,
 * name, department and post. Name, department and post are edited in UpdateValueActivity, which is
 * started for a result. The avatar goes through PictureSelector, then UploadManager, then the
 * presenter. onActivityResult sends each new value to the bound presenter, and the presenter's
 * callbacks write the value into mUserBean, store the bean as JSON in LocalManager and redraw with
 * setView. Tapping an existing avatar offers a choice between viewing it in ShowBigImageActivity
 * and replacing it.
 */
package com.sysanix.panda.new_model.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.sysanix.panda.R;
import com.sysanix.panda.api.resources.ApiImage;
import com.sysanix.panda.bean.UserBean;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.new_model.adapter.list.SimpleListAdapter;
import com.sysanix.panda.new_model.adapter.list.ViewHolder;
import com.sysanix.panda.new_model.base.BaseActivity;
import com.sysanix.panda.new_model.dialog.AlertDialog;
import com.sysanix.panda.new_model.dialog.DialogManager;
import com.sysanix.panda.new_model.http.upload.UploadInfo;
import com.sysanix.panda.new_model.http.upload.UploadManager;
import com.sysanix.panda.new_model.http.upload.UploadObserver;
import com.sysanix.panda.new_model.image.ImageLoader;
import com.sysanix.panda.new_model.mvp.annotation.BindPresenter;
import com.sysanix.panda.new_model.widget.CommonTitleView;
import com.sysanix.panda.utils.DateUtil;
import com.sysanix.panda.utils.LogUtil;
import com.sysanix.panda.utils.ToastUtil;
import com.sysanix.panda.widget.CircleImageView;
import com.sysanix.panda.widget.KeyValueTextView;

import java.util.ArrayList;
import java.util.List;

public class UserInfoActivity extends BaseActivity implements UserInfoContract.View {

    /**
     * Request codes matched in onActivityResult. Each must differ from the others and from
     * PictureConfig.CHOOSE_REQUEST so the switch can tell the results apart.
     */
    private static final int RESULT_UPDATE_USER_NAME_SUCCESS = 10001;
    private static final int RESULT_UPDATE_DEPARTMENT_SUCCESS = 10002;
    private static final int RESULT_UPDATE_POST_SUCCESS = 10003;

    @BindView(R.id.title_view)
    CommonTitleView titleView;
    @BindView(R.id.iv_user_logo)
    CircleImageView ivUserLogo;
    @BindView(R.id.tv_name)
    KeyValueTextView tvName;
    @BindView(R.id.tv_mobile)
    KeyValueTextView tvMobile;
    @BindView(R.id.tv_register_time)
    KeyValueTextView tvRegisterTime;
    @BindView(R.id.tv_department)
    KeyValueTextView tvDepartment;
    @BindView(R.id.tv_post)
    KeyValueTextView tvPost;

    @BindPresenter
    private UserInfoPresenter mPresenter;
    /**
     * The profile shown on screen; it is read once in initView and changed in place by the update
     * callbacks before being stored again.
     */
    private UserBean mUserBean;
    /**
     * Order matters: position 0 opens the large view and position 1 opens the picker, matching the
     * switch in the dialog's click handler.
     */
    private List<String> mPhotoOperate = new ArrayList<String>() {
        {
            add("查看大图");
            add("修改头像");
        }
    };
    /**
     * Held so the row click can dismiss the dialog; it is cleared after each choice.
     */
    private AlertDialog mPhotoDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info_mvp;
    }

    @Override
    protected void initView() {
        titleView.setTitle("个人信息");
        mUserBean = LocalManager.getInstance().getUserBean();
        setView();
    }

    @Override
    protected void initData() {

    }

    private void setView(){
        // The avatar thumbnail is taken from PhotoNo, and the same default logo shows while
        // loading and on error.
        ImageLoader.with(mContext)
                .diskCache()
                .placeholder(R.drawable.user_logo)
                .onError(R.drawable.user_logo)
                .url(ApiImage.getThumbnailPath(mUserBean.PhotoNo))
                .into(ivUserLogo)
                .request();
        tvName.setValueText(mUserBean.UserName);
        tvMobile.setValueText(mUserBean.Mobile);
        tvRegisterTime.setValueText(DateUtil.formatString(mUserBean.CreateTime));
        tvDepartment.setValueText(mUserBean.Department);
        tvPost.setValueText(mUserBean.Post);
    }

    @OnClick({R.id.iv_user_logo, R.id.tv_name, R.id.tv_department, R.id.tv_post})
    public void onViewClicked(View view) {
        // One intent serves whichever branch runs; the avatar dialog's handler also fills it
        // later, when the large view is chosen.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_user_logo:
                // A null PhotoNo means there is no avatar yet, so there is nothing to view and the
                // picker opens directly.
                if(mUserBean.PhotoNo == null){
                    pickerImage();
                }else{
                    mPhotoDialog = DialogManager.getInstance().showListDialog(mContext, "请选择", new SimpleListAdapter<String>(mContext,
                            mPhotoOperate, R.layout.adapter_dialog_list) {
                        @Override
                        protected void convert(ViewHolder holder, String item, int position) {
                            // Each list row gets its own click handler, and the captured position
                            // decides the action.
                            holder.setText(R.id.tv_name, item)
                                    .setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The dialog closes before the action starts, and
                                            // nulling the field drops it until the next avatar tap
                                            // builds a new one.
                                            mPhotoDialog.dismiss();
                                            mPhotoDialog = null;
                                            switch (position) {
                                                case 0:
                                                    intent.setClass(mContext, ShowBigImageActivity.class);
                                                    intent.putExtra(ShowBigImageActivity.EXTRA_SINGLE_NO, mUserBean.PhotoNo);
                                                    startActivity(intent);
                                                    break;
                                                case 1:
                                                    pickerImage();
                                                    break;
                                            }
                                        }
                                    });
                        }
                    });
                }
                break;
            case R.id.tv_name:
                intent.setClass(mContext, UpdateValueActivity.class);
                intent.putExtra(UpdateValueActivity.EXTRA_TITLE, "修改姓名");
                intent.putExtra(UpdateValueActivity.EXTRA_CONTENT, mUserBean.UserName);
                intent.putExtra(UpdateValueActivity.EXTRA_HINT, "请输入姓名");
                startActivityForResult(intent, RESULT_UPDATE_USER_NAME_SUCCESS);
                break;
            case R.id.tv_department:
                intent.setClass(mContext, UpdateValueActivity.class);
                intent.putExtra(UpdateValueActivity.EXTRA_TITLE, "修改部门");
                // Department and post turn null into "" before being sent, so UpdateValueActivity
                // starts empty and its unchanged check compares against "". The name is passed as
                // it is.
                intent.putExtra(UpdateValueActivity.EXTRA_CONTENT, TextUtils.isEmpty(mUserBean.Department) ? "" : mUserBean.Department);
                intent.putExtra(UpdateValueActivity.EXTRA_HINT, "请输入部门");
                startActivityForResult(intent, RESULT_UPDATE_DEPARTMENT_SUCCESS);
                break;
            case R.id.tv_post:
                intent.setClass(mContext, UpdateValueActivity.class);
                intent.putExtra(UpdateValueActivity.EXTRA_TITLE, "修改岗位");
                intent.putExtra(UpdateValueActivity.EXTRA_CONTENT, TextUtils.isEmpty(mUserBean.Post) ? "" : mUserBean.Post);
                intent.putExtra(UpdateValueActivity.EXTRA_HINT, "请输入岗位");
                startActivityForResult(intent, RESULT_UPDATE_POST_SUCCESS);
                break;
        }
    }

    private void pickerImage() {
        // Opens the gallery for one image, with the camera available and cropping on. The chosen
        // file arrives in onActivityResult under PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.stylePicture)
                .compress(false)
                .previewImage(true)
                .imageFormat(".JPEG")
                .isCamera(true)
                .selectionMode(PictureConfig.SINGLE)
                .enableCrop(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is dropped, for example leaving the edit screen without
        // pressing its done text.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                // Selection is single and cropped, so the first item's cropped path is the file to
                // upload.
                String localPath = list.get(0).getCutPath();
                showLoading();
                // The upload calls onStart and then either onSuccess or onFailure. On success, the
                // first uploaded file number goes to the presenter, which answers through
                // onUpdateUserPhotoSuccess.
                UploadManager.getInstance().createThumbnails().upload(localPath, new UploadObserver<UploadInfo>() {
                    @Override
                    public void onStart() {
                        showLoading("上传图片");
                    }

                    @Override
                    public void onSuccess(List<UploadInfo> uploadInfos) {
                        showLoading();
                        LogUtil.d("---------->" + uploadInfos.get(0).getFileNo());
                        mPresenter.updateUserPhoto(mUserBean.No, uploadInfos.get(0).getFileNo());
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        closeDialogMsg();
                        ToastUtil.show(e.getMessage());
                    }
                });
                break;
            case RESULT_UPDATE_USER_NAME_SUCCESS:
                // The text is already trimmed, non-empty and changed, because UpdateValueActivity
                // returns RESULT_OK only in that case.
                String name = data.getStringExtra(UpdateValueActivity.EXTRA_RESULT);
                showLoading();
                mPresenter.updateUserName(mUserBean.No, name);
                break;
            case RESULT_UPDATE_DEPARTMENT_SUCCESS:
                String department = data.getStringExtra(UpdateValueActivity.EXTRA_RESULT);
                showLoading();
                mPresenter.updateDepartment(mUserBean.No, department);
                break;
            case RESULT_UPDATE_POST_SUCCESS:
                String post = data.getStringExtra(UpdateValueActivity.EXTRA_RESULT);
                showLoading();
                mPresenter.updatePost(mUserBean.No, post);
                break;
        }
    }

    @Override
    public void onUpdateUserPhotoSuccess(boolean success, int photoNo) {
        if (success) {
            mUserBean.PhotoNo = photoNo;
            LocalManager.getInstance().storeUserBean(JSONObject.toJSONString(mUserBean));
            setView();
            setResult(Activity.RESULT_OK);
        } else {
            ToastUtil.show("修改失败");
        }
    }

    @Override
    public void onUpdateUserNameSuccess(boolean success, String userName) {
        if(success){
            mUserBean.UserName = userName;
            LocalManager.getInstance().storeUserBean(JSONObject.toJSONString(mUserBean));
            setView();
        }else{
            ToastUtil.show("修改失败");
        }
    }

    @Override
    public void onUpdateDepartmentSuccess(boolean success, String department) {
        if(success){
            mUserBean.Department = department;
            LocalManager.getInstance().storeUserBean(JSONObject.toJSONString(mUserBean));
            setView();
        }else{
            ToastUtil.show("修改失败");
        }
    }

    @Override
    public void onUpdatePostSuccess(boolean success, String post) {
        if(success){
            mUserBean.Post = post;
            LocalManager.getInstance().storeUserBean(JSONObject.toJSONString(mUserBean));
            setView();
        }else{
            ToastUtil.show("修改失败");
        }
    }
}
