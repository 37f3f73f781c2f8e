package com.sysanix.panda.common;

import android.app.Application;
import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.sysanix.panda.new_model.http.upload.UploadManager;

/**
 * 应用入口：保存全局 Context，初始化本地数据、上传和环信
 */
public class PandaApplication extends Application {
    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        AppManager.getInstance().init(this);
        LocalManager.getInstance().init(this);
        UploadManager.getInstance().init(this);
        NotificationHelper.getInstance().init(this);
        initIMData(this);
        // 已登录过的用户直接注册环信监听
        PandaHelper.getInstance().init(this);
    }

    /**
     * 初始化环信
     */
    public static void initIMData(Context context) {
        EMOptions options = new EMOptions();
        // 好友申请由用户同意
        options.setAcceptInvitationAlways(false);
        EMClient.getInstance().init(context, options);
    }
}
