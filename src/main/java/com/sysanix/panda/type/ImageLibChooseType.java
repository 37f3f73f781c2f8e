/*
 * Picks single or multiple image selection with a default count of 1 or 9, plus camera and
 * original-image flags.
 */
package com.sysanix.panda.type;

public enum ImageLibChooseType {

    /**
     * 配置单张和多张图片选择
     */
    SIGNLE(1),
    MULTIPLE(9);

    /**
     * Enum constants are single shared instances, so any setter call changes these settings for
     * every later user of that constant.
     */
    private boolean useCamera = true;
    private boolean sendOriginal = false;
    private int count;

    ImageLibChooseType(int imageCount) {
        this.count = imageCount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isUseCamera() {
        return useCamera;
    }

    public void setUseCamera(boolean useCamera) {
        this.useCamera = useCamera;
    }

    public boolean isSendOriginal() {
        return sendOriginal;
    }

    public void setSendOriginal(boolean sendOriginal) {
        this.sendOriginal = sendOriginal;
    }
}
