// Stand-in for the Hyphenate IM SDK: options of a new group.
package com.hyphenate.chat;

public class EMGroupOptions {
    public int maxUsers = 200;
    public EMGroupManager.EMGroupStyle style;
    public boolean inviteNeedConfirm;
}
