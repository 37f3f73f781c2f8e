/*
 * Maps a remote image URL to a local path in the SDK's image directory, named after the text
 * following the last slash. The thumbnail variant adds the prefix "th", so "a/b.jpg" gives
 * "<imageDir>/b.jpg" and "<imageDir>/thb.jpg".
 */
package com.sysanix.panda.app.message.ease;

import com.hyphenate.util.EMLog;
import com.hyphenate.util.ImageUtils;
import com.hyphenate.util.PathUtil;

public class EaseImageUtils extends ImageUtils{
    public static String getImagePath(String remoteUrl){
        // With no slash, lastIndexOf returns -1 and the whole string becomes the file name.
        String imageName = remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1, remoteUrl.length());
        String path = PathUtil.getInstance().getImagePath() +"/"+ imageName;
        EMLog.d("msg", "image path:" + path);
        return path;

    }
    
    /**
     *
     * 获取本地缩略图的地址  
     * @param remoteUrl
     * @return
     *
     */
    public static String getThumbnailImagePath(String remoteUrl){
        String thumbRemoteUrl = remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1, remoteUrl.length());
        String path = PathUtil.getInstance().getImagePath() +"/"+ "th"+thumbRemoteUrl;
        EMLog.d("msg", "thum image path:" + path);
        return path;
        
    }
}
