/*
 * Bundles a chosen share platform with the parameters sent to it.
 */
package com.sysanix.panda.share;

import cn.sharesdk.framework.Platform;

public class ShareData {

    public PlatformType type;
    public Platform.ShareParams params;
}
