/*
 * Lists the share targets the share dialog can offer, each pairing an icon resource with a display
 * name.
 */
package com.sysanix.panda.share;

import com.sysanix.panda.R;
import com.sysanix.panda.utils.UIUtil;

public enum PlatformType {

    /**
     * Names are looked up once, when the enum class is first loaded, so the UI string lookup must
     * already work at that point.
     */
    WeChat(R.mipmap.icon_wechat, UIUtil.getString(R.string.share_wechat)),
    QQ(R.mipmap.icon_qq, UIUtil.getString(R.string.share_qq));

    private int mPlatformIcon;
    private String mPlatformName;

    PlatformType(int platformIcon, String platformName) {
        this.mPlatformIcon = platformIcon;
        this.mPlatformName = platformName;
    }

    public int getPlatformIcon() {
        return mPlatformIcon;
    }

    public String getPlatformName() {
        return mPlatformName;
    }
}
