/*
 * Eagerly created singleton whose getHMSToken takes an activity and returns without doing
 * anything.
 */
package com.sysanix.panda.common;

import android.app.Activity;

/**
 * 华为推送：本版本不连接任何推送服务，getHMSToken 不做任何事
 */
public class HMSPushHelper {
    private static final HMSPushHelper INSTANCE = new HMSPushHelper();

    private HMSPushHelper() {
    }

    public static HMSPushHelper getInstance() {
        return INSTANCE;
    }

    public void getHMSToken(Activity activity) {
    }
}
