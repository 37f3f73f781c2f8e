// Stand-in for PictureSelector v2's PictureSelectionModel: the gallery options; forResult starts the
// system picker (ACTION_GET_CONTENT, several files allowed unless SINGLE or max 1) for the activity's result.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

public class PictureSelectionModel {
    private final Activity mActivity;
    private final int mMimeType;
    private int mMaxSelectNum = 9;
    private int mSelectionMode = 2;
    private boolean mEnableCrop;

    PictureSelectionModel(Activity activity, int mimeType) {
        mActivity = activity;
        mMimeType = mimeType;
    }

    /** 系统选择器用自己的界面，样式不生效。 */
    public PictureSelectionModel theme(int themeStyleId) {
        return this;
    }

    /** 不压缩：compressPath 总为 null。 */
    public PictureSelectionModel compress(boolean isCompress) {
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        mMaxSelectNum = maxSelectNum;
        return this;
    }

    /**
     * The flag is dropped here, whereas PictureSelector uses it to let the user preview a picture
     * inside its own gallery.
     */
    public PictureSelectionModel previewImage(boolean enablePreview) {
        return this;
    }

    /** 选中的文件原样返回，不转格式。 */
    public PictureSelectionModel imageFormat(String suffixType) {
        return this;
    }

    /**
     * The flag is dropped here, whereas PictureSelector shows a camera entry in its gallery when
     * it is true.
     */
    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        mSelectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        mEnableCrop = enableCrop;
        return this;
    }

    public void forResult(int requestCode) {
        int max = mSelectionMode == PictureConfig.SINGLE ? 1 : mMaxSelectNum;
        PictureSelector.onRequest(mActivity, max, mEnableCrop);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType(mMimeType == PictureMimeType.TYPE_IMAGE ? "image/*" : "*/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max > 1);
        mActivity.startActivityForResult(intent, requestCode);
    }
}
