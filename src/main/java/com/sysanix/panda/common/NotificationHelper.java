/*
 * Singleton that registers a high-importance notification channel and hands out preconfigured
 * notification builders. init stores the application context and, on Android O and later, creates
 * a channel whose id, name and description are all the package name. getNotificationBuild uses
 * that same id on O and later and reads mContext there, so init must run first. The system
 * NotificationManager is fetched lazily and kept.
 */
package com.sysanix.panda.common;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.sysanix.panda.R;
import com.sysanix.panda.utils.UIUtil;

/**
 * 功能：通知栏相关操作类
 */
public class NotificationHelper {

    private volatile static NotificationHelper mInstance;

    private NotificationManager mNotificationManager;
    private NotificationChannel mNotificationChannel;

    private Context mContext;

    private NotificationHelper() {

    }

    public static NotificationHelper getInstance() {
        if (mInstance == null) {
            synchronized (NotificationHelper.class) {
                if (mInstance == null) {
                    mInstance = new NotificationHelper();
                }
            }
        }
        return mInstance;
    }

    public void init(Context ctx) {
        mContext = ctx.getApplicationContext();
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id is the package name, which must match the id passed to the builder in
            // getNotificationBuild.
            mNotificationChannel = new NotificationChannel(mContext.getPackageName(), mContext.getPackageName(), NotificationManager.IMPORTANCE_HIGH);
            mNotificationChannel.setDescription(mContext.getPackageName());
            NotificationManager notifyManager = getNotificationManager();
            notifyManager.createNotificationChannel(mNotificationChannel);
        }
    }

    private NotificationManager getNotificationManager() {
        if (mNotificationManager == null) {
            // Fetched from the system only once and reused afterwards.
            mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mNotificationManager;
    }

    /**
     * Returns a new builder on each call. It is set to high priority, default sound only, a
     * timestamp of now, the launcher icon as both small and large icon, and auto-cancel on tap.
     */
    public NotificationCompat.Builder getNotificationBuild() {
        NotificationCompat.Builder builder;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(UIUtil.getContext(), mContext.getPackageName());
        } else {
            // Before Android O there are no channels, so the builder is created without a channel
            // id.
            builder = new NotificationCompat.Builder(UIUtil.getContext());
        }
        // 优先级
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        // 必须声明通知栏的默认效果项，要添加震动，闪光灯，声音必须声明这个，不过一般都使用默认的
        builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
        builder.setWhen(System.currentTimeMillis());
        // 小图标
        builder.setSmallIcon(R.mipmap.ic_launcher);
        // 大图标
        builder.setLargeIcon(BitmapFactory.decodeResource(UIUtil.getContext().getResources(),
                R.mipmap.ic_launcher));
        // 点击消失
        builder.setAutoCancel(true);
        // White light blinking 1000 ms on and 1000 ms off.
        builder.setLights(0xFFFFFFFF, 1000, 1000);
        return builder;
    }

}
