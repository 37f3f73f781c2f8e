/*
 * Opens the PictureSelector gallery for images only, with preview and a camera entry, and lets the
 * user pick up to maxSelectNum pictures without compression or cropping.
 */
package com.sysanix.panda.new_model.image;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.sysanix.panda.R;

public class PandaManager {
    /**
     * 图片选择器
     *
     * @param maxSelectNum
     */
    public static void pickerImage(Activity activity, int maxSelectNum) {
        PictureSelector
                .create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.stylePicture)
                .compress(false)
                .maxSelectNum(maxSelectNum)
                .previewImage(true)
                .imageFormat(".JPEG")
                .isCamera(true)
                // 多选
                .selectionMode(2)
                .enableCrop(false)
                .forResult(188);
    }
}
