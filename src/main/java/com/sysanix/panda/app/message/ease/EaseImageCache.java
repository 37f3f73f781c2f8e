/*
 * Process-wide bitmap cache reached through getInstance; once the summed entry sizes in KB pass
 * the limit, the least recently used entries are evicted.
 */
package com.sysanix.panda.app.message.ease;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 聊天图片/视频缩略图的内存缓存，按本地路径取存，容量为可用内存的 1/8。
 */
public class EaseImageCache {

    private static EaseImageCache sInstance;

    private final LruCache<String, Bitmap> mCache;

    private EaseImageCache() {
        // Budget in KB: a 256 MB heap gives 262144 KB / 8 = 32768 KB.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        mCache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Sizes must use the same KB unit as maxKb; a bitmap under 1 KB counts as 0.
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    public static synchronized EaseImageCache getInstance() {
        if (sInstance == null) sInstance = new EaseImageCache();
        return sInstance;
    }

    /** 没有路径（如缩略图尚未下载）时返回 null。 */
    public Bitmap get(String key) {
        return key == null ? null : mCache.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        // Null keys or bitmaps are ignored rather than passed to LruCache.
        if (key != null && bitmap != null) mCache.put(key, bitmap);
    }
}
