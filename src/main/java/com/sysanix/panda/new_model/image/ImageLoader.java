/*
 * Facade over GlideImageLoader: each static with method builds an ImageLoader that holds a Glide
 * loader for the given context, activity, fragment or view. Every chain method is forwarded to
 * that inner loader, and request starts the load through it.
 */
package com.sysanix.panda.new_model.image;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

public class ImageLoader implements ILoader {
    private ILoader mLoader;

    private ImageLoader(Context context) {
        mLoader = new GlideImageLoader(context);
    }

    private ImageLoader(Fragment fragment) {
        mLoader = new GlideImageLoader(fragment);
    }

    private ImageLoader(View view) {
        mLoader = new GlideImageLoader(view);
    }

    public static ILoader with(Context context) {
        return new ImageLoader(context);
    }

    public static ILoader with(Activity activity) {
        // An Activity is a Context, so this call uses the Context constructor.
        return new ImageLoader(activity);
    }

    public static ILoader with(Fragment fragment) {
        return new ImageLoader(fragment);
    }

    public static ILoader with(View view) {
        return new ImageLoader(view);
    }

    @Override
    public ILoader url(String url) {
        // The value returned is the inner GlideImageLoader, not this facade, so after the first
        // chained call the caller talks to that loader directly.
        return mLoader.url(url);
    }

    @Override
    public ILoader onError(int errRes) {
        return mLoader.onError(errRes);
    }

    @Override
    public ILoader placeholder(int resId) {
        return mLoader.placeholder(resId);
    }

    @Override
    public ILoader diskCache() {
        return mLoader.diskCache();
    }

    @Override
    public ILoader override(int size) {
        return mLoader.override(size);
    }

    @Override
    public ILoader into(ImageView imageView) {
        return mLoader.into(imageView);
    }

    @Override
    public void request() {
        mLoader.request();
    }
}
