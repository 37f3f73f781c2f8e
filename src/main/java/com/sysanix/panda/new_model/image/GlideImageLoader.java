/*
 * Chainable Glide loader: url and into store the source and target, the option methods add
 * settings to one RequestOptions, and request starts the load only when both are set. Each setter
 * returns this, so the calls can come in any order before request.
 */
package com.sysanix.panda.new_model.image;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * 加载图片，Glide 实现
 */

public class GlideImageLoader implements ILoader {
    private RequestManager mRequestManager;
    private RequestOptions mRequestOptions;

    private String mUrl;

    private ImageView mImageView;

    public GlideImageLoader(Context context) {
        // Glide.with ties this loader's requests to the lifecycle of the given context, fragment
        // or view.
        mRequestManager = Glide.with(context);
        mRequestOptions = new RequestOptions();
    }

    public GlideImageLoader(Fragment fragment) {
        mRequestManager = Glide.with(fragment);
        mRequestOptions = new RequestOptions();
    }

    public GlideImageLoader(View view) {
        mRequestManager = Glide.with(view);
        mRequestOptions = new RequestOptions();
    }

    @Override
    public ILoader url(String url) {
        this.mUrl = url;
        return this;
    }

    @Override
    public ILoader onError(int error) {
        // Every option call changes the same RequestOptions object, so settings build up over the
        // chain and a later call of the same kind replaces the earlier one.
        mRequestOptions.error(error);
        return this;
    }

    @Override
    public ILoader placeholder(int placeHolder) {
        mRequestOptions.placeholder(placeHolder);
        return this;
    }

    @Override
    public ILoader diskCache() {
        mRequestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        return this;
    }

    @Override
    public ILoader override(int size) {
        mRequestOptions.override(size);
        return this;
    }

    @Override
    public ILoader into(ImageView imageView) {
        this.mImageView = imageView;
        return this;
    }

    @Override
    public void request() {
        // TextUtils.isEmpty is true for both null and an empty string, so a missing URL or a
        // missing target makes request return without loading or reporting anything.
        if (TextUtils.isEmpty(mUrl))
            return;
        if (mImageView == null)
            return;
        mRequestManager.load(mUrl)
                .apply(mRequestOptions)
                .into(mImageView);
    }
}
