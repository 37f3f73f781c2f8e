/*
 * Lazily created, synchronized singleton that passes a ShareData's params to one ShareSDK platform
 * with the caller's listener attached.
 */
package com.sysanix.panda.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * 分享管理：按 ShareData 的平台类型交给 ShareSDK 分享
 */
public class ShareManager {
    private static ShareManager mInstance;

    private ShareManager() {
    }

    public static synchronized ShareManager getInstance() {
        if (mInstance == null) {
            mInstance = new ShareManager();
        }
        return mInstance;
    }

    public void shareData(ShareData data, PlatformActionListener listener) {
        // Only PlatformType.QQ picks the QQ platform; every other type is shared to Wechat.
        Platform platform = ShareSDK.getPlatform(data.type == PlatformType.QQ ? "QQ" : "Wechat");
        // Set before share so this listener receives the outcome of this share.
        platform.setPlatformActionListener(listener);
        platform.share(data.params);
    }
}
