package com.pingan.wanlitong.common;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.pingan.wanlitong.service.push.MyReceiver;

/**
 * 唤醒提醒: when the home screen closes, an alarm is set for some days later; it calls
 * {@link MyReceiver}, which reminds the user of new offers. Opening the app clears it.
 */
public class AlarmWakeUpTool {

	private static final long DAY = 24L * 60 * 60 * 1000;

	public static void createAlarm(Context context, int days) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + days * DAY, getOperation(context));
	}

	public static void clearAlarm(Context context) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(getOperation(context));
	}

	private static PendingIntent getOperation(Context context) {
		Intent intent = new Intent(context, MyReceiver.class);
		return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}
}
