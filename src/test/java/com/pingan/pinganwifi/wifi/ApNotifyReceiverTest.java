package com.pingan.pinganwifi.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;

import com.pingan.pinganwifi.LocalData;
import com.pingan.pinganwifi.R;
import com.pingan.pinganwifi.notify.NotifyWifiAvaliableService;
import com.pingan.wifi.SavedAp;
import com.pingan.wifi.WifiOperator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

/** After a login the hotspot is remembered and a reminder is due when the card's time is nearly up; the hotspot scan comes back on its own alarm while it is switched on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApNotifyReceiverTest {

	@Test
	public void loginArmsAReminderThatPostsANotification() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ApNotifyReceiver.enqueueTask(app, "ChinaNet", 3480000L, WifiOperator.CHINA_NET, "13800000000");
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		for (int i = 0; i < 500 && shadowOf(alarms).peekNextScheduledAlarm() == null; i++) {
			Thread.sleep(10);
		}
		assertNotNull(shadowOf(alarms).peekNextScheduledAlarm());
		assertEquals("ChinaNet", SavedAp.get(app).ssid);

		// The alarm comes back to the receiver as a plain intent: the reminder is posted.
		new ApNotifyReceiver().onReceive(app, new Intent(app, ApNotifyReceiver.class));
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification posted = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals(app.getString(R.string.notify_title), shadowOf(posted).getContentTitle().toString());
	}

	private static void runStartedScan(Application app) {
		Robolectric.buildIntentService(NotifyWifiAvaliableService.class, shadowOf(app).getNextStartedService()).create().handleIntent();
	}

	@Test
	public void theHotspotScanComesBackEvery20MinutesUntilItIsSwitchedOff() {
		Application app = RuntimeEnvironment.getApplication();
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// WLAN is off, so each run only sets the next alarm.
		((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
		NotifyWifiAvaliableService.start(app);
		runStartedScan(app);
		ShadowAlarmManager.ScheduledAlarm next = shadowOf(alarms).peekNextScheduledAlarm();
		assertEquals(SystemClock.elapsedRealtime() + 20 * 60 * 1000, next.triggerAtTime);

		// Switched off in the settings: the pending alarm runs the scan once more, which sets no alarm again.
		LocalData.Factory.create().setScanApNotification(app, false);
		shadowOf(alarms).fireAlarm(next);
		shadowOf(Looper.getMainLooper()).idle();
		runStartedScan(app);
		assertNull(shadowOf(alarms).peekNextScheduledAlarm());
	}
}
