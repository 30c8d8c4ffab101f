package com.pingan.pinganwifi.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.pingan.pinganwifi.R;
import com.pingan.wifi.SavedAp;
import com.pingan.wifi.WifiOperator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** After a login the hotspot is remembered and a reminder is due when the card's time is nearly up. */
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
}
