/*
 * Exposes four native methods implemented in native-lib. The static block loads that library when
 * the class is first initialized, before any of these methods can run.
 */
package com.sysanix.panda.common;

import android.content.Context;

/**
 * 功能：获取网络请求参数加密信息
 */
public class EncryptionUtil {

    public static native String getSign(Context context, String json, int random, int timedate);

    public static native String getKey(Context context);

    public static native String encryptionPassword(Context context, String password);

    public static native String encryptionToken(Context context, String pwd, String token);


    static {
        System.loadLibrary("native-lib");
    }
}
