package com.pingan.wanlitong.service.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Where reminders go once the first ones were shown: the polling service fetches what is new from
 * the server and tells the user about it.
 */
public class PushDispatcher {

	/** Channel of the app's reminders and push notifications. */
	public static final String CHANNEL_ID = "wlt_push";

	public static void init(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息", NotificationManager.IMPORTANCE_DEFAULT));
		}
	}

	public static void dispatch(Context context) {
		context.startService(new Intent(context, PollingService.class));
	}
}
