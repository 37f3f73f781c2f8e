// Stand-in for PictureSelector v2's LocalMedia: one picked file; path is a local file path, cutPath the
// picture handed on as the crop result (no crop step here), compressPath null (no compression), duration in ms.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;
    private final String cutPath;
    private final long duration;

    public LocalMedia(String path, String cutPath, long duration) {
        this.path = path;
        this.cutPath = cutPath;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public String getCutPath() {
        return cutPath;
    }

    public String getCompressPath() {
        return null;
    }

    public long getDuration() {
        return duration;
    }
}
