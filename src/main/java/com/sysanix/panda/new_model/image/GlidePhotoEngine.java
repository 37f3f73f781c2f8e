/*
 * Loads photos for the photolayout IPhotoEngine through Glide as bitmaps, with the same error and
 * loading placeholders and full disk caching in both cases. The single-image method fits the
 * picture inside the view, and the multi-image method crops it to fill the view.
 */
package com.sysanix.panda.new_model.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dorlevan.photolayout.IPhotoEngine;
import com.sysanix.panda.R;

public class GlidePhotoEngine implements IPhotoEngine {
    /**
     * 加载单张图
     *
     * @param imageView
     * @param imgIndexUrl
     */
    @Override
    public void loadImageSingle(ImageView imageView, String imgIndexUrl) {
        RequestOptions options = new RequestOptions();
        options.error(R.drawable.placeholder_error)
                .fitCenter()
                .placeholder(R.drawable.placeholder_loader)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(imageView)
                .asBitmap()
                .load(imgIndexUrl.contains("Token") ? new CacheUrl(imgIndexUrl) : imgIndexUrl)
                .apply(options)
                .into(imageView);
    }

    /**
     * 多图显示（其它图）
     *
     * @param maxImgWidth
     * @param imageView
     * @param imgIndexUrl
     */
    @Override
    public void loadImageMulti(int maxImgWidth, ImageView imageView, String imgIndexUrl) {
        RequestOptions options = new RequestOptions();
        options.error(R.drawable.placeholder_error)
                .centerCrop()
                .placeholder(R.drawable.placeholder_loader)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(imageView)
                .asBitmap()
                .load(imgIndexUrl.contains("Token") ? new CacheUrl(imgIndexUrl) : imgIndexUrl)
                .apply(options)
                .into(imageView);
    }
}
