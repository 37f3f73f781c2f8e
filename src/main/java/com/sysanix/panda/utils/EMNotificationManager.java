/*
 * Posts a system notification for the app. The single instance keeps the application context and
 * its NotificationManager; sendNotification titles the notification with the app label, uses the
 * app icon and default notification sound, and opens the app's launch activity when tapped.
 */
package com.sysanix.panda.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

public class EMNotificationManager {

	private static final String TAG = "NotificationManager";
	private Context context;
	private NotificationManager notificationManager = null;
	private static EMNotificationManager instance = null;
	private static int ID_NOTIFICATION = 341;

	private EMNotificationManager(Context context) {
		this.context = context;
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Only the first call's context is used; later context arguments are ignored.
	 */
	public static EMNotificationManager getInstance(Context context) {
		synchronized(EMNotificationManager.class){
		    if (instance == null) {
		    	synchronized(EMNotificationManager.class){
			        instance = new EMNotificationManager(context.getApplicationContext());
		    	}
		    }
		}
		return instance;
	}

	public void sendNotification(String content) {
		try {
			String nickName = (String) context.getPackageManager().getApplicationLabel(context.getApplicationInfo());
			String packageName = context.getApplicationInfo().packageName;
			LogUtil.e(packageName);
			//跳转地址，Activity
			Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
			// The same request code and ID_NOTIFICATION are used every time, so each new
			// notification replaces the previous one and FLAG_UPDATE_CURRENT updates the existing
			// PendingIntent.
			PendingIntent launchIntent = PendingIntent.getActivity(context, ID_NOTIFICATION, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			Notification notification = new NotificationCompat.Builder(context)
					.setSmallIcon(context.getApplicationInfo().icon) //通知的图标
					.setSound(sound) //设置声音
					.setWhen(System.currentTimeMillis()) //设置消息发送的时间 当前系统的时间
					.setAutoCancel(true) //用户点击之后上的小图标会自动消失
					.setContentTitle(nickName) //标题
					.setTicker(content) //顶部出现的文字
					.setContentText(content) //显示文字
					.setContentIntent(launchIntent) //具体跳转地址
					.build();
			notificationManager.notify(ID_NOTIFICATION, notification);
		} catch (Exception e) {
			// Any failure is only printed; the caller is not told and no notification appears.
			e.printStackTrace();
		}
	}
	
}
