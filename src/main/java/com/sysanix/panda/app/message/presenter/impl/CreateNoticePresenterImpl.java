/*
 * Runs the screen for writing a notice. It checks the subject and body, then gathers attached
 * images from two picker results: local files, or images that already have server numbers. Local
 * files are uploaded one at a time, and then the notice is published with every collected image
 * number. mImagePaths holds local paths still to upload. mImageNos holds the numbers sent with the
 * notice. mUploadedPaths and mUploadedNos are parallel lists that link each uploaded path to its
 * number, so a later delete can undo it. checkParams must store the text before onDecideClick
 * publishes it.
 */
package com.sysanix.panda.app.message.presenter.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.widget.ImageView;

import com.sysanix.panda.R;
import com.sysanix.panda.api.resources.ApiImage;
import com.sysanix.panda.app.message.model.CreateNoticeModel;
import com.sysanix.panda.app.message.model.impl.CreateNoticeModelImpl;
import com.sysanix.panda.app.message.presenter.CreateNoticePresenter;
import com.sysanix.panda.app.message.view.CreateNoticeView;
import com.sysanix.panda.base.BasePresenter;
import com.sysanix.panda.base.BaseUploadImageModel;
import com.sysanix.panda.bean.localimagelib.ChooseImageParam;
import com.sysanix.panda.common.AppManager;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.utils.BitmapUtil;
import com.sysanix.panda.utils.ImageLoader;
import com.sysanix.panda.utils.LogUtil;
import com.sysanix.panda.utils.StringUtil;
import com.sysanix.panda.utils.UIUtil;
import com.sysanix.panda.widget.ThumbnailImageLayout;
import com.sysanix.panda.widget.ThumbnailImageView;

import java.util.ArrayList;

public class CreateNoticePresenterImpl extends BasePresenter implements CreateNoticePresenter,
        BaseUploadImageModel.OnUplodImageListener, CreateNoticeModel.OnPublishNoticeListener {

    private ThumbnailImageLayout mThumbnailLayout;
    private CreateNoticeModel mModel;
    private CreateNoticeView mView;
    private Context mContext;
    private String mTitle, mContent;
    private ArrayList<String> mImagePaths = new ArrayList<>();
    /**
     * Numbers sent with the notice: both picked existing images and images uploaded from local
     * files.
     */
    private ArrayList<Integer> mImageNos = new ArrayList<>();
    /**
     * Parallel to mUploadedNos: the same index in each list refers to the same uploaded file.
     */
    private ArrayList<String> mUploadedPaths = new ArrayList<>();
    private ArrayList<Integer> mUploadedNos = new ArrayList<>();

    /**
     * Only a handler message with this code starts an upload; any other message code is ignored.
     */
    private static final int BITMAP_TO_BYTE_SUCCESS = 100;

    public CreateNoticePresenterImpl(CreateNoticeView view) {
        mView = view;
        mContext = view.getContext();
        mThumbnailLayout = view.getThumbnailLayout();

        mModel = new CreateNoticeModelImpl();

        initChooseImageDialog(mContext);
        initThumbnailLayout();
    }

    @Override
    public void initThumbnailLayout() {
        mThumbnailLayout.setOnAddItemClickListener(new ThumbnailImageLayout.OnAddItemClickListener() {
            @Override
            public void onAddItemClick() {
                showChooseImageDialog();
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ChooseImageParam paramBean;
        switch (requestCode) {
            // Request 300 returns a ChooseImageParam of local files, and 301 returns a list of
            // existing image numbers. Any other request code, or a result that is not OK, changes
            // nothing.
            case 300:
                if (resultCode == Activity.RESULT_OK) {
                    paramBean = (ChooseImageParam) data.getSerializableExtra("data");
                    LogUtil.e(paramBean.toString());
                    setImageToView(paramBean);
                }
                break;

            case 301:
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<Integer> imageNos = (ArrayList<Integer>) data.getSerializableExtra("data");
                    if (imageNos != null) {
                        LogUtil.e(imageNos.toString());
                        for (Integer imageNo : imageNos) {
                            downloadThumbnail(imageNo);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void checkParams(String title, String content) {
        if (StringUtil.isEmpty(title)) {
            mView.showWarningDialog(UIUtil.getString(R.string.notice_subject_empty));
            return;
        }
        if (StringUtil.isEmpty(content)) {
            mView.showWarningDialog(UIUtil.getString(R.string.notice_content_empty));
            return;
        }

        // Both fields are stored only after both checks pass, and publishNotice reads them later.
        mTitle = title;
        mContent = content;
        mView.showDecideDialog(UIUtil.getString(R.string.sure_publish_notice));
    }

    @Override
    public void onDecideClick() {
        // If local images are pending, they are uploaded first and publishing follows from
        // onUploadImageSuccess. Otherwise the notice is published right away.
        if (mImagePaths.size() > 0) {
            mView.showLoadingDialog(UIUtil.getString(R.string.upload_image));
            uploadImage();
        } else {
            publishNotice();
        }
    }

    // 上传图片
    private void uploadImage() {
        // Always takes the head of the list. onUploadImageSuccess removes that path, so the next
        // call moves on. Example: with [a, b], a is uploaded and removed, then b is uploaded and
        // removed, and the now empty list leads to publishNotice.
        final String imagePath = mImagePaths.get(0);
        BitmapUtil.getByteFromFile(imagePath, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The file bytes arrive in msg.obj; their length is passed alongside them to the
                // model.
                if (msg.what == BITMAP_TO_BYTE_SUCCESS) {
                    byte[] bytes = (byte[]) msg.obj;
                    mModel.uploadImage(imagePath, bytes.length, bytes, CreateNoticePresenterImpl.this);
                }
            }
        }, 100);
    }

    // 发布通知
    private void publishNotice() {
        mView.showLoadingDialog(UIUtil.getString(R.string.commit_data));
        // Sends mImageNos as it stands, so it must already hold every uploaded number before this
        // runs.
        mModel.publishNotice(mTitle, mContent, mImageNos,
                LocalManager.getInstance().getCurrProject().No,
                LocalManager.getInstance().getUserBean().No, this);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private synchronized void downloadThumbnail(final Integer imageNo) {
        mImageNos.add(imageNo);
        final ThumbnailImageView imageView = new ThumbnailImageView(mContext);
        imageView.setLayoutParams(mThumbnailLayout.getItemParams());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // 删除按钮背景颜色
        imageView.setDeleteColor(UIUtil.getColor(R.color.badge_red));
        // 删除按钮图案颜色
        imageView.setDeleteLineColor(UIUtil.getColor(R.color.white));
        // 删除按钮画笔宽度
        imageView.setDeleteLineWidth(UIUtil.dip2px(mContext, 2f));
        imageView.setCropToPadding(true);
        // 删除按钮大小
        imageView.setDeleteRadius(UIUtil.dip2px(mContext, 10f));
        mThumbnailLayout.addItemView(imageView);
        ApiImage.downloadThumbnail(mContext, imageView, imageNo);

        imageView.setOnDeleteImageListener(new ThumbnailImageView.OnDeleteImageListener() {
            @Override
            public void onDeleteClick() {
                mThumbnailLayout.removeView(imageView);
                // imageNo is an Integer, so this calls remove(Object) and deletes the first equal
                // number, not an entry at that index.
                mImageNos.remove(imageNo);
            }
        });
    }

    @SuppressLint("NewApi")
    private void setImageToView(final ChooseImageParam param) {
        for (int i = 0; i < param.getImages().size(); i++) {
            final ThumbnailImageView imageView = new ThumbnailImageView(mContext);
            imageView.setLayoutParams(mThumbnailLayout.getItemParams());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // 删除按钮背景颜色
            imageView.setDeleteColor(UIUtil.getColor(R.color.badge_red));
            // 删除按钮图案颜色
            imageView.setDeleteLineColor(UIUtil.getColor(R.color.white));
            // 删除按钮画笔宽度
            imageView.setDeleteLineWidth(UIUtil.dip2px(mContext, 2f));
            imageView.setCropToPadding(true);
            // 删除按钮大小
            imageView.setDeleteRadius(UIUtil.dip2px(mContext, 10f));
            // This string is both the upload key and the lookup key used when the thumbnail is
            // deleted.
            final String imagePath = param.getDirPath() + "/" + param.getImages().get(i);
            mImagePaths.add(imagePath);
            ImageLoader.getInstance().loadImage(imagePath, imageView);
            mThumbnailLayout.addItemView(imageView);

            imageView.setOnDeleteImageListener(new ThumbnailImageView.OnDeleteImageListener() {
                @Override
                public void onDeleteClick() {
                    mThumbnailLayout.removeView(imageView);
                    // If the path is still pending, removing it is enough. If it has already been
                    // uploaded, its index in mUploadedPaths locates the matching number. That
                    // number is dropped from both parallel lists and from mImageNos.
                    // mUploadedNos.remove(index) returns an Integer, so mImageNos.remove removes
                    // that value. Example: uploaded paths [x, y] with numbers [7, 9]; deleting y
                    // finds index 1 and removes 9.
                    if (!mImagePaths.remove(imagePath)) {
                        int index = mUploadedPaths.indexOf(imagePath);
                        if (index >= 0) {
                            mUploadedPaths.remove(index);
                            mImageNos.remove(mUploadedNos.remove(index));
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getChooseImageMaxCount() {
        // The child count includes the add item, so one is subtracted from it. The limit is four
        // images. Example: the add item plus two thumbnails gives 3 children, so 4 - (3 - 1) = 2
        // more may be chosen.
        return 4 - (mThumbnailLayout.getChildCount() - 1);
    }

    ////////////////////////////////////    Model回调    ////////////////////////////////////

    @Override
    public void onUploadImageSuccess(int imageNo, String imagePath) {
        // Records the new number for publishing and in the parallel lists, so a later delete of
        // this path can find it.
        mImageNos.add(imageNo);
        mUploadedPaths.add(imagePath);
        mUploadedNos.add(imageNo);
        // Removal is by value, which pops the head path that uploadImage just sent.
        mImagePaths.remove(imagePath);
        if (mImagePaths.size() > 0) {
            uploadImage();
        } else {
            // The upload dialog is closed before publishNotice opens its own loading dialog.
            mView.dismissDialog();
            publishNotice();
        }
    }

    @Override
    public void onUploadImageError(String error) {
        // The upload chain stops here. Paths not yet sent stay in mImagePaths, and numbers already
        // uploaded stay recorded, so a new confirm uploads only the rest.
        mView.showWarningDialog(UIUtil.getString(R.string.upload_image_error) + "\n" + error);
    }

    @Override
    public void onPublishNoticeSuccess() {
        mView.dismissDialog();
        mView.showToast(UIUtil.getString(R.string.publish_notice_success));
        // The result is set on the hosting activity before the last activity is detached, so the
        // caller receives RESULT_OK.
        UIUtil.getActivity(mContext).setResult(Activity.RESULT_OK);
        AppManager.getInstance().detachLastActivity();
    }

    @Override
    public void onPublishNoticeError(String error) {
        // The title, content and image numbers are kept, so confirming again retries with the same
        // data.
        mView.showWarningDialog(UIUtil.getString(R.string.commit_error) + "\n" + error);
    }
}
