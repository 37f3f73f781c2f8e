/*
 * Holds app-wide constants: fixed web pages, the server base address with paths built from it, a
 * local file directory and a set of string keys. It also provides release, which resets locally
 * stored settings and session data to their defaults.
 */
package com.sysanix.panda.common;

import android.os.Environment;

public class CommonData {
    public static final String PRIVACY_URL ="http://app.example/PrivacyPolicy.html";
    public static final String SERVICE_URL ="http://app.example/ServiceAgreement.html";
    public static final String FUNCTION_INTRODUCED ="http://app.example/Introduction.html";
    /**
     * Ends with the query key, so callers append an id to build a share link.
     */
    public static final String SHARE_URL = "http://app.example/ReportView.aspx?Id=";

    // 正式服务地址
    public static final String OUTSIDE = System.getProperty("panda.server", "http://203.0.113.10:12240");
    public static final String BANNER_URL = OUTSIDE + "/Banner.json";
    /**
     * Evaluated once when the class loads; the trailing slash lets file names be appended
     * directly.
     */
    public static final String FILE_DIR = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/zhuzhu/";

    /**
     * Both equal OUTSIDE, which is read once at class load from the panda.server system property
     * and falls back to a fixed default when that property is unset.
     */
    public static final String BASE_URL = OUTSIDE;
    public static final String SCAN_DOWNLOAD_APK = OUTSIDE;

    /**
     * Each of these key constants has a value equal to its own name.
     */
    public static final String ChatUserId = "ChatUserId";
    public static final String ChatUserPic = "ChatUserPic";
    public static final String ChatUserNick = "ChatUserNick";
    public static final String ChatUserNo = "ChatUserNo";
    public static final String ConversationId = "ConversationId";
    public static final String ConversationPic = "ConversationPic";
    public static final String ConversationName = "ConversationName";
    public static final String ProjectName = "ProjectName";
    public static final String RobotMessage = "RobotMessage";


    /**
     * Turns the notice, voice and vibrate flags back on, which are also their defaults when unset.
     * It stores empty strings for the current project and the user, so getCurrProject and
     * getUserBean then return null.
     */
    public static void release() {
        LocalManager.getInstance().updateNoticeFlag(true);
        LocalManager.getInstance().updateVoiceFlag(true);
        LocalManager.getInstance().updateVibrateFlag(true);
        LocalManager.getInstance().storeCurrProject("");
        LocalManager.getInstance().storeUserBean("");
    }

}
