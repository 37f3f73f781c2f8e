/*
 * Drives a local photo picker. The constructor starts a background MediaStore scan that groups
 * JPEG and PNG images by folder, and a Handler brings the result back to show the fullest folder.
 * The folder popup lets the user switch folders, rebuilding the adapter each time. Selected images
 * or a fresh camera shot are packed into a ChooseImageParam and set as the activity result. Camera
 * permission and capture results reach this class only when the host forwards
 * onRequestPermissionResult and onActivityResult.
 */
package com.sysanix.panda.app.user.presenter.impl;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.sysanix.panda.R;
import com.sysanix.panda.app.user.adapter.LocalImageLibAdapter;
import com.sysanix.panda.app.user.presenter.LocalImageLibPresenter;
import com.sysanix.panda.app.user.view.LocalImageLibView;
import com.sysanix.panda.bean.localimagelib.ChooseImageParam;
import com.sysanix.panda.bean.localimagelib.ImageFloder;
import com.sysanix.panda.common.AppManager;
import com.sysanix.panda.type.ImageLibChooseType;
import com.sysanix.panda.utils.LogUtil;
import com.sysanix.panda.utils.PermissionUtil;
import com.sysanix.panda.utils.ThreadPoolUtil;
import com.sysanix.panda.utils.ToastUtil;
import com.sysanix.panda.utils.UIUtil;
import com.sysanix.panda.widget.ListImageDirPopupWindow;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class LocalImageLibPresenterImpl implements LocalImageLibPresenter {

    private LocalImageLibView mLocalImageLibView;

    /**
     * Folder whose images are listed; the scan sets it to the folder with the most images, and a
     * popup selection replaces it.
     */
    private File mImgDir;

    /**
     * Bare file names inside mImgDir, not full paths; the adapter is given mImgDir's path
     * alongside them.
     */
    private List<String> mImgs;

    /**
     * Message sent to mHandler when the background scan finishes.
     */
    private static final int SCAN_IMAGE_SUCCESS = 100;

    /**
     * Request code for the camera capture, matched again in onActivityResult.
     */
    private static final int CAMERA_GET_IMAGE_SUCCESS = 101;

    /**
     * Request code for the camera permission prompt, matched in onRequestPermissionResult.
     */
    private static final int REQUEST_PERMISSION_CODE = 200;

    /**
     * Adapter for the current folder; replaced whenever the folder changes, and read by
     * getChooseImage for the selection.
     */
    private LocalImageLibAdapter mAdapter;

    private ListImageDirPopupWindow popupWindow;

    private String[] permissions = {Manifest.permission.CAMERA};

    /**
     * File the camera is told to write into; null until startCamera has run.
     */
    private File cameraImage;

    /**
     * Fixed folder under the external storage root where camera shots are saved.
     */
    private String cameraImageDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zhuzhu/";

    /**
     * One entry per distinct folder found by the scan; this list feeds the folder popup.
     */
    private List<ImageFloder> mImageFloders = new ArrayList<>();

    /**
     * Folders already seen during the scan, so each folder is counted once; set to null when the
     * scan ends.
     */
    private HashSet<String> mDirPaths = new HashSet<>();

    /**
     * Image count of the fullest folder, which is the folder shown first.
     */
    private int mPicsSize;

    /**
     * Sum of the image counts of every scanned folder.
     */
    private int totalCount = 0;

    /**
     * Taken from the view; decides whether the send-original option is offered, and is passed to
     * every adapter.
     */
    private ImageLibChooseType mChooseType;

    /**
     * Created with no Looper argument, so messages are handled on the constructing thread's
     * looper, letting the scan result update views there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only the scan-finished message is handled; the loading dialog closes before the grid
            // is filled.
            if (msg.what == SCAN_IMAGE_SUCCESS) {
                mLocalImageLibView.dismissDialog();
                data2View();
            }
        }
    };

    public LocalImageLibPresenterImpl(LocalImageLibView localImageLibView) {
        mLocalImageLibView = localImageLibView;
        // The scan starts first. When this runs on mHandler's thread, data2View can only run after
        // the constructor returns, so mChooseType is set by then.
        loadLocalImage();
        this.mChooseType = localImageLibView.getChooseType();
        mLocalImageLibView.setChooseTextVisiable(View.VISIBLE);
        // The choose label starts visible, with no count.
        mLocalImageLibView.updChooseText(UIUtil.getString(R.string.choose));
    }

    /**
     * 为View设置数据
     */
    private void data2View() {
        // mImgDir stays null when the scan met no listable folder with a matching row, so only a
        // toast is shown.
        if (mImgDir == null) {
            ToastUtil.show(UIUtil.getString(R.string.no_image_scan));
            return;
        }
        mImgs = new ArrayList<>();
        // Only .jpg, .png and .jpeg names are listed here, in any letter case.
        mImgs = Arrays.asList(mImgDir.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                return filename.toLowerCase().endsWith(".jpg") ||
                        filename.toLowerCase().endsWith(".png") ||
                        filename.toLowerCase().endsWith(".jpeg");
            }
        }));
        //将list逆序排列
        Collections.reverse(mImgs);
        mAdapter = new LocalImageLibAdapter<String>(
                mLocalImageLibView.getContext(),
                mImgs,
                R.layout.adapter_local_image,
                mImgDir.getAbsolutePath(),
                mChooseType);
        mLocalImageLibView.setAdapter(mAdapter);
        // The count shown is the scan's figure for this folder (mPicsSize), not mImgs.size(); both
        // use the same three suffixes.
        mLocalImageLibView.setImageCount(mPicsSize);
        mLocalImageLibView.setImageDirName(mImgDir.getName());
        // Each new adapter needs its listeners; without this the choose counter and camera click
        // do nothing.
        initAdapterListener(mAdapter);
        // The send-original checkbox is shown only when the choose type allows it.
        if (mChooseType.isSendOriginal()) {
            mLocalImageLibView.setOriginalVisiable(View.VISIBLE);
        }
    }

    @Override
    public void loadLocalImage() {
        // Without mounted external storage a warning is shown and no scan runs, so neither the
        // loading dialog nor the handler message happens.
        if (!Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            mLocalImageLibView.showWarningDialog(UIUtil.getString(R.string.no_sdcard));
            return;
        }
        mLocalImageLibView.showLoadingDialog(UIUtil.getString(R.string.loading));
        // The MediaStore query and folder listing run on a pool thread; results come back only
        // through mHandler.
        ThreadPoolUtil.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver contentResolver = UIUtil.getContext().getContentResolver();

                // Rows are limited to JPEG and PNG MIME types and sorted by DATE_MODIFIED in the
                // default ascending order, so the first row met in a folder is its oldest-modified
                // image.
                Cursor mCursor = contentResolver.query(mImageUri, null,
                        MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                        new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED);

                LogUtil.e(mCursor.getCount());

                String firstImage = null;

                try {
                    while (mCursor.moveToNext()) {
                        //获取图片的路径
                        String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        if (firstImage == null) {
                            firstImage = path;
                        }
                        // The containing folder is the unit of grouping; a path with no parent is
                        // skipped.
                        File parentFile = new File(path).getParentFile();
                        if (parentFile == null) {
                            continue;
                        }
                        String dirPath = parentFile.getAbsolutePath();
                        // The folder is marked seen before the listing check below, so a folder
                        // whose listing fails is also skipped for all later rows.
                        if (mDirPaths.contains(dirPath)) {
                            continue;
                        } else {
                            mDirPaths.add(dirPath);
                        }
                        ImageFloder imageFloder = new ImageFloder();
                        imageFloder.setDir(dirPath);
                        imageFloder.setName(parentFile.getName());
                        // The first image path is that of the first row met in this folder.
                        imageFloder.setFirstImagePath(path);

                        if (parentFile.list() == null) {
                            continue;
                        }
                        // Counts files on disk by suffix in any letter case; this can differ from
                        // how many MediaStore rows point at the folder.
                        int length = parentFile.list(new FilenameFilter() {
                            @Override
                            public boolean accept(File dir, String filename) {
                                if (filename.toUpperCase().endsWith(".JPG")
                                        || filename.toUpperCase().endsWith(".JPEG")
                                        || filename.toUpperCase().endsWith(".PNG"))
                                    return true;
                                return false;
                            }
                        }).length;
                        totalCount += length;
                        imageFloder.setCount(length);
                        mImageFloders.add(imageFloder);
                        // Strict greater-than keeps the earlier folder on ties: with counts 3, 5,
                        // 5 in row order, mPicsSize ends at 5 and mImgDir at the first 5-image
                        // folder.
                        if (length > mPicsSize) {
                            mPicsSize = length;
                            mImgDir = parentFile;
                        }
                    }
                } finally {
                    // Runs even if the loop throws, so the cursor closes and the handler still
                    // dismisses the loading dialog.
                    mCursor.close();
                    //扫描完成，辅助的hashSet也就释放掉
                    mDirPaths = null;
                    //通知handler扫描图片完成
                    mHandler.sendEmptyMessage(SCAN_IMAGE_SUCCESS);
                }
            }
        });
    }

    /**
     * Builds a new popup on each click from the folders in mImageFloders.
     */
    @Override
    public void onBottomLableClick() {
        // 设置PopupWindow的宽、高
        DisplayMetrics dm = UIUtil.getScreenSize();
        int mScreenWidth = dm.widthPixels;
        int mScreenHeight = dm.heightPixels;
        // The popup spans the full screen width and 60% of its height; a 1920-pixel-tall screen
        // gives (int)(1920 * 0.6) = 1152.
        int mPopWindowHeight = (int) (mScreenHeight * 0.6);

        List<ImageFloder> mImageFloders = this.mImageFloders;
        View contentView = LayoutInflater.from(UIUtil.getContext()).inflate(R.layout.popup_image_lib, null);

        popupWindow = new ListImageDirPopupWindow(
                mScreenWidth, mPopWindowHeight, mImageFloders,
                contentView);

        //设置进入退出动画
        popupWindow.setAnimationStyle(R.style.popup_image_lib_anim);
        //设置按钮点击弹出PopupWindow后背景变暗
        setBgPopupWindow(mLocalImageLibView.getContext(), 0.5f);

        mLocalImageLibView.showPopupWindow(popupWindow);
        //PopupWindow消失时触发事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                //PopupWindow消失时恢复背景
                setBgPopupWindow(mLocalImageLibView.getContext(), 1.0f);
            }
        });
        // Choosing a folder rebuilds the name list and adapter for it, shows that folder's name
        // and count, and resets the choose label to its plain form.
        popupWindow.setOnImageDirSelected(new ListImageDirPopupWindow.OnImageDirSelected() {
            @Override
            public void selected(ImageFloder floder) {
                mImgDir = new File(floder.getDir());
                mImgs = Arrays.asList(mImgDir.list(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String filename) {
                        // Suffixes are compared as written here, so only lowercase .jpg, .png and
                        // .jpeg names pass.
                        return filename.endsWith(".jpg") ||
                                filename.endsWith(".png") ||
                                filename.endsWith(".jpeg");
                    }
                }));
                //将list逆序排列
                Collections.reverse(mImgs);
                mAdapter = new LocalImageLibAdapter<String>(
                        mLocalImageLibView.getContext(),
                        mImgs,
                        R.layout.adapter_local_image,
                        mImgDir.getAbsolutePath(),
                        mChooseType);
                mLocalImageLibView.setAdapter(mAdapter);
                // The count comes from the ImageFloder recorded by the scan, not from mImgs.
                mLocalImageLibView.setImageCount(floder.getCount());
                mLocalImageLibView.setImageDirName(floder.getName());
                mLocalImageLibView.updChooseText(UIUtil.getString(R.string.choose));
                popupWindow.dismiss();
                // The new adapter needs its own listeners, as in data2View.
                initAdapterListener(mAdapter);
            }
        });
    }

    /**
     * Attaches both adapter callbacks; called each time a new adapter is created.
     */
    @Override
    public void initAdapterListener(LocalImageLibAdapter adapter) {
        adapter.setOnMultipleChooseListener(new LocalImageLibAdapter.OnMultipleChooseListener() {
            @Override
            public void onChooseListener(int chooseCount, int maxCount) {
                // With 2 chosen out of a maximum of 9, the label reads the choose string followed
                // by " ( 2/9 )".
                mLocalImageLibView.updChooseText(UIUtil.getString(R.string.choose)
                        + " ( " + chooseCount + "/" + maxCount + " )");
            }
        });

        adapter.setOnStartCameraClickListener(new LocalImageLibAdapter.OnStartCameraClickListener() {
            @Override
            public void onCameraListener() {
                // 检查权限
                if (PermissionUtil.getInstance().checkPermissionIsGranteds(mLocalImageLibView.getContext(), permissions)) {
                    startCamera();
                } else {
                    PermissionUtil.getInstance().requestActivityPermission(
                            UIUtil.getActivity(mLocalImageLibView.getContext()),
                            REQUEST_PERMISSION_CODE,
                            permissions);
                }
            }
        });
    }

    @Override
    public void getChooseImage(boolean fromCamera) {
        // Builds the result for the caller and sets it with RESULT_OK.
        ChooseImageParam chooseImageParam = new ChooseImageParam();
        if (fromCamera) {
            // cameraImage is null if startCamera never ran in this instance; then nothing is
            // returned.
            if (cameraImage == null) {
                return;
            }
            // A camera shot is returned as one file name plus cameraImageDir.
            chooseImageParam.getImages().add(cameraImage.getName());
            chooseImageParam.setDirPath(cameraImageDir);
        } else {
            // Gallery mode needs an adapter with at least one selected image; otherwise a warning
            // is shown and no result is set.
            if (mAdapter == null || mAdapter.mSelectedImages.size() < 1) {
                mLocalImageLibView.showWarningDialog(UIUtil.getString(R.string.please_choose_image));
                return;
            }
            chooseImageParam.setImages(mAdapter.mSelectedImages);
            // Appending an empty string turns the value into a String, giving "null" if it is
            // null.
            chooseImageParam.setDirPath(mAdapter.mDirPath + "");
        }
        Activity activity = UIUtil.getActivity(mLocalImageLibView.getContext());
        Intent mIntent = new Intent();
        // 是否发送原图
        if (mChooseType.isSendOriginal()) {
            // The original flag is filled only when the choose type offers it; otherwise
            // ChooseImageParam keeps its default.
            chooseImageParam.setOriginal(mLocalImageLibView.getOriginalChecked());
        }
        Bundle mBundle = new Bundle();
        // Receivers read the ChooseImageParam from the "data" extra as a Serializable.
        mBundle.putSerializable("data", chooseImageParam);
        mIntent.putExtras(mBundle);
        activity.setResult(Activity.RESULT_OK, mIntent);
        AppManager.getInstance().detachLastActivity();
    }

    @Override
    public void startCamera() {
        File dir = new File(cameraImageDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name is the current time in milliseconds plus .png (e.g. <millis>.png); it is kept
        // in cameraImage for getChooseImage(true).
        cameraImage = new File(dir, System.currentTimeMillis() + ".png");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT asks the camera app to write the full image to this file instead of
        // returning a thumbnail.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraImage));
        // The result returns to the host Activity under CAMERA_GET_IMAGE_SUCCESS and must be
        // forwarded to onActivityResult.
        UIUtil.getActivity(mLocalImageLibView.getContext()).startActivityForResult(intent, CAMERA_GET_IMAGE_SUCCESS);
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes are ignored.
        if (requestCode == REQUEST_PERMISSION_CODE) {
            boolean success = grantResults.length > 0;
            // Any nonzero entry means denied; an empty array also counts as denied.
            for (Integer r : grantResults) {
                if (r != 0) {
                    success = false;
                    break;
                }
            }
            if (success) {
                startCamera();
            } else {
                PermissionUtil.getInstance().openAppDetails(mLocalImageLibView.getContext(),
                        UIUtil.getString(R.string.permission_msg_camera));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a completed capture is returned; a cancelled capture does nothing here.
        if (requestCode == CAMERA_GET_IMAGE_SUCCESS && resultCode == Activity.RESULT_OK) {
            getChooseImage(true);
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    private void setBgPopupWindow(Context context, float bgAlpha) {
        // Alpha 0.5 dims the whole host window behind the popup and 1.0 restores it; the
        // attributes must be set back for the change to apply.
        WindowManager.LayoutParams lp = UIUtil.getActivity(context).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        UIUtil.getActivity(context).getWindow().setAttributes(lp);
    }
}
