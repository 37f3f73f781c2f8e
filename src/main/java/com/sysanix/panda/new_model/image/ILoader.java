/*
 * Chainable image-loading contract: each setter returns an ILoader for further calls, and request
 * starts the load.
 */
package com.sysanix.panda.new_model.image;

import android.widget.ImageView;

public interface ILoader {
    // 链式
    ILoader url(String url);

    ILoader onError(int errRes);

    ILoader placeholder(int resId);

    ILoader diskCache();

    ILoader override(int size);

    ILoader into(ImageView imageView);

    void request();
}
