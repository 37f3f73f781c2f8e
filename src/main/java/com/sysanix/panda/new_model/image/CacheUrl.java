/*
 * Glide URL whose cache key passes through replaceCacheKey, which returns it as given, so the key
 * is the same as GlideUrl's own.
 */
package com.sysanix.panda.new_model.image;

import com.bumptech.glide.load.model.GlideUrl;

/**
 * Url 路径替换
 */

public class CacheUrl extends GlideUrl {
    private String mUrl;

    public CacheUrl(String url) {
        super(url);
        this.mUrl = url;
    }

    @Override
    public String getCacheKey() {
        return replaceCacheKey(super.getCacheKey());
    }

    private String replaceCacheKey(String url) {
        return url;
    }
}
