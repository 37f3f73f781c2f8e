/*
 * Lazily created singleton whose loadImage hands a path to the Glide-based loader, binding the
 * request to the ImageView and loading into it.
 */
package com.sysanix.panda.utils;

import android.widget.ImageView;

/**
 * 旧界面用的图片加载入口，交给 new_model.image.ImageLoader（Glide）
 */
public class ImageLoader {
    /**
     * volatile lets the double-checked creation publish a fully built instance.
     */
    private static volatile ImageLoader mInstance;

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        if (mInstance == null) {
            synchronized (ImageLoader.class) {
                if (mInstance == null) {
                    mInstance = new ImageLoader();
                }
            }
        }
        return mInstance;
    }

    /**
     * @param path 本地路径或网络地址
     */
    public void loadImage(String path, ImageView imageView) {
        com.sysanix.panda.new_model.image.ImageLoader.with(imageView).url(path).into(imageView).request();
    }
}
