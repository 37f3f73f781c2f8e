/*
 * Plain holder for one local image directory: its path, display name, first image's path and an
 * image count, all set from outside.
 */
package com.sysanix.panda.bean.localimagelib;

/**
 * 本地图片目录：路径、名称、第一张图片、图片数
 */
public class ImageFloder {

    private String dir;
    private String firstImagePath;
    private String name;
    /**
     * Stays 0 until set; nothing here counts files in the directory.
     */
    private int count;

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
