/*
 * Serializable result of picking local images: a directory, file names within it and a flag for
 * sending the original.
 */
package com.sysanix.panda.bean.localimagelib;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 本地图片选择的结果：图片所在目录、文件名列表、是否发送原图
 */
public class ChooseImageParam implements Serializable {

    private String dirPath;
    /**
     * Starts empty rather than null; getImages returns the live list, not a copy.
     */
    private ArrayList<String> images = new ArrayList<>();
    private boolean original;

    public String getDirPath() {
        return dirPath;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public boolean isOriginal() {
        return original;
    }

    public void setOriginal(boolean original) {
        this.original = original;
    }

    @Override
    public String toString() {
        // Prints the full image list, so the output grows with the number of picked images.
        return "ChooseImageParam{dirPath='" + dirPath + "', images=" + images + ", original=" + original + '}';
    }
}
