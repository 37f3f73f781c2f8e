/*
 * Declares two ways to load an image from a URL into an ImageView.
 */
package com.dorlevan.photolayout;

import android.widget.ImageView;

public interface IPhotoEngine {
    void loadImageSingle(ImageView imageView, String url);

    void loadImageMulti(int ratio, ImageView imageView, String url);
}
