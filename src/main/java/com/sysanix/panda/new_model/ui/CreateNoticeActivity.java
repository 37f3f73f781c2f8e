/*
 * Lets the user write a notice with a title, a body and photos, then publishes it through
 * CreateNoticePresenter. The send icon in the title bar runs checkParam, which validates the text
 * and asks for confirmation. createNotice then splits the photos into hosted URLs and local files.
 * Local files are uploaded first, and their returned file numbers are joined to the hosted ones in
 * mImageNos before the presenter is called. Photos arrive through a source dialog that opens
 * either the local picker or ImageLibActivity, and onActivityResult adds the picked paths to the
 * TakePhotoLayout.
 */
package com.sysanix.panda.new_model.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlevan.photolayout.TakePhotoLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.sysanix.panda.R;
import com.sysanix.panda.api.resources.ApiImage;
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
import com.sysanix.panda.utils.DateUtil;
import com.sysanix.panda.utils.LogUtil;
import com.sysanix.panda.utils.ToastUtil;
import com.sysanix.panda.utils.UIUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CreateNoticeActivity extends BaseActivity implements CreateNoticeContract.View {

    /**
     * Never assigned in this class; the BindPresenter annotation marks it for injection, and
     * createNotice calls it once all image numbers are known.
     */
    @BindPresenter
    private CreateNoticePresenter mPresenter;

    /**
     * Request code for ImageLibActivity, which lets onActivityResult tell its reply apart from the
     * local picker's code 188.
     */
    private static final int RESULT_SELECT_CLOUD_PHOTO = 10001;

    @BindView(R.id.title_view)
    CommonTitleView titleView;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.takePhotoLayout)
    TakePhotoLayout takePhotoLayout;

    /**
     * Index of the row chosen in the photo-source dialog, or -1 when none is chosen. It is reset
     * to -1 each time the dialog opens so that an earlier choice is not carried over.
     */
    private int mPhotoPosition = -1;
    /**
     * Photo numbers sent with the notice. createNotice clears the list first, then fills it with
     * numbers parsed from hosted URLs and, after an upload, with the uploaded files' numbers, so
     * hosted photos come first.
     */
    private List<Integer> mImageNos = new ArrayList<>();

    /**
     * Row order matters: in selectPhotoSource, index 0 opens the local picker and index 1 opens
     * the image library.
     */
    private List<String> mPhotoSource = new ArrayList<String>() {
        {
            add("本地图片");
            add("照片库");
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_notice_mvp;
    }

    @Override
    protected void initView() {
        titleView.setTitle("新建公告").setRightImage(R.drawable.title_send)
                .setRightImageClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        checkParam();
                    }
                });

        initTakePhotoLayout();
    }

    /**
     * Trims both fields and stops with a toast at the first empty one, checking the title before
     * the content. Only when both have text does it show the confirm dialog, whose button starts
     * createNotice with the trimmed values.
     */
    private void checkParam() {
        String title = etTitle.getText().toString().trim();
        String content = etContent.getText().toString().trim();

        if (TextUtils.isEmpty(title)) {
            ToastUtil.show(UIUtil.getString(R.string.notice_subject_empty));
            return;
        }

        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(UIUtil.getString(R.string.notice_content_empty));
            return;
        }

        showDialogConfirm(UIUtil.getString(R.string.sure_publish_notice), new OnDialogClickListener() {
            @Override
            public void onClick(AlertDialog dialog, View view) {
                dialog.dismiss();
                createNotice(title, content);
            }
        });
    }

    private void createNotice(String title, String content) {
        // Loading is shown at once because the presenter closes it on success or failure, and the
        // upload-failure branch closes it itself.
        showLoading();

        List<String> localPaths = new ArrayList<>();
        mImageNos.clear();

        //分类网络图片和本地图片，网络图片直接传参数
        for (String photo : takePhotoLayout.getPhotos()) {
            // Entries starting with http are already on the server, so only their photo number is
            // sent; anything else is a local path that must be uploaded first. For example, two
            // URLs and one file path give two numbers now and one entry in localPaths.
            if (photo.startsWith("http")) {
                mImageNos.add(ApiImage.getPhotoNoByUrl(photo));
            } else {
                localPaths.add(photo);
            }
        }

        // With no local files, the request goes straight to the presenter with the current project
        // and user numbers, the current time in the given pattern and a push type of 0.
        if (localPaths.isEmpty()) {
            mPresenter.createNotice(title, content, mImageNos,
                    LocalManager.getInstance().getCurrProject().No,
                    LocalManager.getInstance().getUserBean().No,
                    DateUtil.getDateTimeString(new Date(), "yyyy-MM-dd'T'HH:mm:ss"), 0);
        } else {
            // createThumbnails is chained before upload. The observer first switches the loading
            // text, then on success appends each returned file number after the hosted ones and
            // makes the same presenter call as the branch above.
            UploadManager.getInstance().createThumbnails().upload(localPaths, new UploadObserver<List<UploadInfo>>() {
                @Override
                public void onStart() {
                    showLoading("上传图片");
                }

                @Override
                public void onSuccess(List<UploadInfo> uploadInfos) {
                    // Replaces the upload message with the plain loading state while the notice
                    // request runs.
                    showLoading();

                    for (UploadInfo info : uploadInfos) {
                        mImageNos.add(info.getFileNo());
                    }
                    LogUtil.d("公告图片编号--->" + mImageNos.toString());
                    mPresenter.createNotice(title, content, mImageNos,
                            LocalManager.getInstance().getCurrProject().No,
                            LocalManager.getInstance().getUserBean().No,
                            DateUtil.getDateTimeString(new Date(), "yyyy-MM-dd'T'HH:mm:ss"), 0);
                }

                @Override
                public void onFailure(Throwable e) {
                    // The presenter is never reached on this path, so the loading state must be
                    // closed here.
                    closeLoading();
                    ToastUtil.show("上传文件失败");
                }
            });
        }
    }

    /**
     * Sets GlidePhotoEngine as the photo engine. The add tile opens the source dialog, and tapping
     * a photo opens ShowBigImageActivity with the whole list under extra_url and the tapped
     * position under extra_index.
     */
    private void initTakePhotoLayout() {
        takePhotoLayout.setPhotoEngine(new GlidePhotoEngine());
        takePhotoLayout.setOnTakePhotoClickListener(new TakePhotoLayout.OnTakePhotoClickListener() {
            @Override
            public void takePhoto(int index, int maxCount, List<String> photos) {
                selectPhotoSource();
            }
        });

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
     * Builds a single-choice list in which the row at mPhotoPosition is drawn with the main color
     * and the checked icon. Tapping a row stores its position and refreshes the list. The dialog
     * button asks for a choice while mPhotoPosition is -1, and otherwise dismisses and opens the
     * chosen source.
     */
    private void selectPhotoSource() {
        mPhotoPosition = -1;

        SimpleListAdapter adapter = new SimpleListAdapter<String>(mContext, mPhotoSource, R.layout.adapter_check_report_operate) {
            @Override
            protected void convert(ViewHolder holder, String s, final int position) {
                holder.setText(R.id.tv_operate, s);
                holder.setTextColor(R.id.tv_operate, UIUtil.getColor(R.color.input_text_color));

                Drawable normalDrawable = UIUtil.getDrawable(R.drawable.radio_button_right_normal);
                // setCompoundDrawables uses only the bounds already on the drawable, so they are
                // set to its intrinsic size or the icon would not be drawn.
                normalDrawable.setBounds(0, 0, normalDrawable.getIntrinsicWidth(), normalDrawable.getIntrinsicHeight());
                TextView view = (TextView) holder.getView(R.id.tv_operate);
                view.setCompoundDrawables(null, null, normalDrawable, null);

                // Each row is first drawn with the normal look, so a refresh after a new choice
                // clears the row that was checked before.
                if (position == mPhotoPosition) {
                    holder.setTextColor(R.id.tv_operate, UIUtil.getColor(R.color.main_color));

                    Drawable checkedDrawable = UIUtil.getDrawable(R.drawable.radio_button_right_checked);
                    checkedDrawable.setBounds(0, 0, checkedDrawable.getIntrinsicWidth(), checkedDrawable.getIntrinsicHeight());
                    view.setCompoundDrawables(null, null, checkedDrawable, null);
                }

                holder.setOnClickListener(R.id.tv_operate, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPhotoPosition = position;
                        notifyDataSetChanged();
                    }
                });
            }
        };

        DialogManager.getInstance().showListDialog(mContext, "请选择图片来源", adapter, new OnDialogClickListener() {
            @Override
            public void onClick(AlertDialog d, View v) {
                if (mPhotoPosition == -1) {
                    ToastUtil.show("请选择图片来源");
                } else {
                    d.dismiss();

                    switch (mPhotoPosition) {
                        case 0:
                            checkLocalPhoto();
                            break;
                        case 1:
                            checkCloudPhoto();
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    private void checkCloudPhoto() {
        Intent intent = new Intent(mContext, ImageLibActivity.class);
        intent.putExtra("extra_model", 2);
        // Caps the library choice at 4 minus the photos already in the layout; with one photo
        // present, the user may pick up to three more.
        intent.putExtra("extra_choose_count", 4 - takePhotoLayout.getPhotos().size());
        startActivityForResult(intent, RESULT_SELECT_CLOUD_PHOTO);
    }

    private void checkLocalPhoto() {
        // Uses the same remaining-count limit for the local picker, whose result comes back
        // through onActivityResult.
        PandaManager.pickerImage(this, 4 - takePhotoLayout.getPhotos().size());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored and leave the layout unchanged.
        if (resultCode == RESULT_OK) {
            List<String> list = new ArrayList<>();
            switch (requestCode) {
                // request code used by the local image picker
                case 188:
                    // Each selected item's path is added as a local path, so createNotice will
                    // upload it.
                    List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : localMediaList) {
                        list.add(media.getPath());
                    }
                    takePhotoLayout.addPhotos(list);
                    break;
                case RESULT_SELECT_CLOUD_PHOTO:
                    // ImageLibActivity returns photo numbers under the key data, and each one is
                    // turned into a thumbnail path before it is shown in the layout.
                    List<Integer> photoNos = (ArrayList) data.getSerializableExtra("data");
                    for (Integer photoNo : photoNos) {
                        list.add(ApiImage.getThumbnailPath(photoNo));
                    }
                    takePhotoLayout.addPhotos(list);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreateNoticeSuccess(int noticeNo) {
        ToastUtil.show("新建公告成功");
        setResult(RESULT_OK);
        AppManager.getInstance().detachLastActivity();
    }

    @Override
    protected void initData() {

    }
}
