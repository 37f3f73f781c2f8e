/*
 * Shows the user's image library from the server in a single-column grid, uploads images picked in
 * LocalImageLibActivity, and deletes checked images. Uploads and deletions each run one item at a
 * time as a chain. uploadImage sends the head of mImagePaths, and onUploadImageSuccess removes it
 * and starts the next upload until the list is empty. In the same way, deleteImage sends the head
 * of chooseImageNos, and onDeleteImageSuccess removes it and repeats. A loading dialog stays up
 * during a chain and is dismissed with a toast when the queue runs empty; an error callback stops
 * the chain with a warning dialog. checkDeleteImages must run before onDecideClick, because it
 * fills chooseImageNos.
 */
package com.sysanix.panda.app.work.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.sysanix.panda.R;
import com.sysanix.panda.app.user.activity.LocalImageLibActivity;
import com.sysanix.panda.app.work.adapter.ImageLibAdapter;
import com.sysanix.panda.app.work.model.ImageLibModel;
import com.sysanix.panda.app.work.model.impl.ImageLibModelImpl;
import com.sysanix.panda.app.work.presenter.ImageLibPresenter;
import com.sysanix.panda.app.work.view.ImageLibView;
import com.sysanix.panda.base.BaseUploadImageModel;
import com.sysanix.panda.bean.FileBean;
import com.sysanix.panda.bean.localimagelib.ChooseImageParam;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.type.ImageLibChooseType;
import com.sysanix.panda.utils.BitmapUtil;
import com.sysanix.panda.utils.LogUtil;
import com.sysanix.panda.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @类描述 图片库presenter实现类
 */
public class ImageLibPresenerImpl implements ImageLibPresenter, ImageLibModel.OnImageLibListener, BaseUploadImageModel.OnUplodImageListener {

    private static final int CHOOSE_IMAGE_SUCCESS = 100; // 选择图片完成
    private static final int BITMAP_TO_BYTE_SUCCESS = 101; // bitmap转换成byte成功
    /**
     * Upper limit on library size; the add button shows a warning once mDatas holds this many.
     */
    private static final int IMAGE_MAX_COUNT = 50; // 图片最大数量
    /**
     * Upper limit on images taken from one trip to the picker.
     */
    private static final int CHOOSE_COUNT = 4; // 单次最多选择的图片数量

    /**
     * Deletion queue, taken from the adapter in checkDeleteImages. deleteImage sends its head and
     * onDeleteImageSuccess removes it.
     */
    List<Integer> chooseImageNos; // 记录选中要删除的图片的no

    private RecyclerView mRecyclerView;
    private ImageLibAdapter mAdapter;
    private List<FileBean> mDatas;
    /**
     * Upload queue of full file paths. The head is uploaded and is removed only on success.
     */
    private List<String> mImagePaths = new ArrayList<>();

    private Context mContext;
    private ImageLibModel mModel;
    private ImageLibView mImageLibView;

    public ImageLibPresenerImpl(ImageLibView imageLibView) {
        mImageLibView = imageLibView;
        mContext = imageLibView.getContext();
        mModel = new ImageLibModelImpl();

        initRecyclerView();
        getImageFromServer();
    }

    private void initRecyclerView() {
        mDatas = new ArrayList<>();
        mRecyclerView = mImageLibView.getRecyclerView();
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 1));
        mAdapter = new ImageLibAdapter(mContext, mDatas);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnAddImageClickListener(new ImageLibAdapter.OnAddImageClickListener() {
            @Override
            public void onAddImageClick() {
                if (mDatas.size() >= IMAGE_MAX_COUNT) {
                    mImageLibView.showWarningDialog( UIUtil.getString(R.string.image_lib_max));
                    return;
                }

                Intent intent = new Intent(mContext, LocalImageLibActivity.class);
                ImageLibChooseType chooseType = ImageLibChooseType.MULTIPLE;
                // The pick count is min(50 - current size, 4). Example: with 48 images it is 2,
                // and with 10 images it is 4.
                chooseType.setCount(IMAGE_MAX_COUNT-mDatas.size()<CHOOSE_COUNT?IMAGE_MAX_COUNT-mDatas.size():CHOOSE_COUNT);
                chooseType.setUseCamera(true);
                chooseType.setSendOriginal(false);
                Bundle bundle = new Bundle();
                bundle.putSerializable("chooseType", chooseType);
                intent.putExtras(bundle);
                UIUtil.getActivity(mContext).startActivityForResult(intent, CHOOSE_IMAGE_SUCCESS);
            }
        });
        mAdapter.setOnCheckedImageChangeListener(new ImageLibAdapter.OnCheckedImageChangeListener() {
            @Override
            public void onCheckedImageChange(List<Integer> chooseImageNos, int position) {

                if (chooseImageNos.size() == 0) {
                    mImageLibView.setDeleteText( UIUtil.getString(R.string.delete));
                } else {
                    mImageLibView.setDeleteText( UIUtil.getString(R.string.delete) + " (" + chooseImageNos.size() + "/6)");
                }
            }
        });
    }

    @Override
    public void getImageFromServer() {
        // The dialog is dismissed in onGetImageSuccess.
        mImageLibView.showLoadingDialog( UIUtil.getString(R.string.loading));
        mModel.getImages(LocalManager.getInstance().getUserBean().No, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CHOOSE_IMAGE_SUCCESS && resultCode == Activity.RESULT_OK) {
            ChooseImageParam param = (ChooseImageParam) data.getSerializableExtra("data");
            for (String filename : param.getImages()) {
                // Each picked file name is joined to the chosen directory to build the path that
                // uploadImage reads.
                mImagePaths.add(param.getDirPath() + "/" + filename);
            }
            mImageLibView.showLoadingDialog( UIUtil.getString(R.string.uploading_image));
            // Starts the upload chain; new paths are appended, so any paths already queued are
            // sent first.
            uploadImage();
        }
    }

    @Override
    public void checkDeleteImages() {
        chooseImageNos = mAdapter.getChooseDeleteImageNo();
        // With nothing checked, only a warning is shown and no confirmation dialog appears.
        if (chooseImageNos.size() < 1) {
            mImageLibView.showWarningDialog( UIUtil.getString(R.string.please_choose_delete_image));
            return;
        }
        mImageLibView.showDecideDialog( UIUtil.getString(R.string.is_sure_delete_image));
    }

    @Override
    public void onDecideClick() {
        mImageLibView.showLoadingDialog( UIUtil.getString(R.string.requesting));
        deleteImage();
    }

    public void deleteImage() {
        // Only the head number is sent, 800 ms later. It stays in the queue until
        // onDeleteImageSuccess removes it.
        if (chooseImageNos.size() < 1) return;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mModel.deleteImage(chooseImageNos.get(0), ImageLibPresenerImpl.this);
            }
        }, 800);

    }

    private void uploadImage() {
        if (mImagePaths.size() < 1) return;
        // Only the head path is handled. It is final so the handler uploads the same path whose
        // bytes were read.
        final String imagePath = mImagePaths.get(0);
        BitmapUtil.getByteFromFile(imagePath, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The byte conversion reports back through this Handler; messages with any other
                // what value are ignored.
                if (msg.what == BITMAP_TO_BYTE_SUCCESS) {
                    byte[] array = (byte[]) msg.obj;
                    mModel.uploadImage(LocalManager.getInstance().getUserBean().No, imagePath, array.length, array, ImageLibPresenerImpl.this);
                }
            }
        }, BITMAP_TO_BYTE_SUCCESS);
    }

    @Override
    public void onGetImageSuccess(String result) {
        mImageLibView.dismissDialog();

        LogUtil.e(result);

        List<FileBean> imageList = JSONArray.parseArray(result, FileBean.class);
        if (imageList == null) imageList = new ArrayList<>();
        // The results are appended to mDatas rather than replacing it; the constructor calls this
        // once while the list is still empty.
        mDatas.addAll(imageList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetImageError(String errormsg) {
        mImageLibView.showWarningDialog( UIUtil.getString(R.string.load_error) + "\n" + errormsg);
    }

    @Override
    public void onDeleteImageSuccess(int deleteNo) {
        // 删除chooseimageNos中已经删除的图片
        for (int i = 0; i < chooseImageNos.size(); i++) {
            // Only the first matching number is removed before the loop ends, so the head that
            // deleteImage just sent leaves the queue.
            if (chooseImageNos.get(i).intValue() == deleteNo) {
                chooseImageNos.remove(i);
                break;
            }
        }
        // 删除源中对应的内容
        for (int i = 0; i < mDatas.size(); i++) {
            // Drops the displayed item whose No matches the deleted one.
            if (mDatas.get(i).No == deleteNo) {
                mDatas.remove(i);
            }
        }
        mAdapter.notifyDataSetChanged();
        // The adapter is refreshed after each delete.
        if (chooseImageNos.size() > 0) deleteImage();
        else {
            // Queue empty: the chain is finished, so the dialog closes and success is reported.
            mImageLibView.dismissDialog();
            mImageLibView.showToast( UIUtil.getString(R.string.delete_success));
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDeleteImageError(String errormsg) {
        // The chain stops here; the remaining numbers, including the failed one, stay in
        // chooseImageNos.
        mImageLibView.showWarningDialog( UIUtil.getString(R.string.delete_image_error) + "\n" + errormsg);
    }

    @Override
    public void onUploadImageSuccess(int no, String path) {
        // The new image goes to the front. The adapter is notified after each upload, and the list
        // is scrolled to the top only after the last upload finishes.
        mDatas.add(0, new FileBean(no));
        mAdapter.notifyDataSetChanged();
        // Removing the reported path before the size check moves the chain forward. Example: with
        // two paths queued, the first success leaves one, which is sent next; the second success
        // empties the list, so the dialog closes and the grid scrolls to the top.
        mImagePaths.remove(path);
        if (mImagePaths.size() > 0) uploadImage();
        else {
            mImageLibView.dismissDialog();
            mImageLibView.showToast( UIUtil.getString(R.string.upload_success));
            mAdapter.notifyDataSetChanged();
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onUploadImageError(String errormsg) {
        // The chain stops here. The failed path stays at the head of mImagePaths, so the next pick
        // uploads it again before the newly chosen images.
        mImageLibView.showWarningDialog( UIUtil.getString(R.string.upload_image_error) + "\n" + errormsg);
    }
}
