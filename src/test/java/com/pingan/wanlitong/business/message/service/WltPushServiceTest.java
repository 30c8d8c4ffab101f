/*
 * Follows a push from the push library's listener to the screen that a tap opens. The first test
 * calls the listener held by PushManager, reads the notification it posted, and starts
 * WltPushService with the intent behind the notification's tap. The other tests start the service
 * directly with a link extra. It must return START_NOT_STICKY and stop itself. When the app's
 * process is in the background, the link goes first to HomeActivity for a logged-out user, or to
 * the gesture check for a logged-in user with a gesture password.
 */
package com.pingan.wanlitong.business.message.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.mrocker.push.service.PushReceiverListener;
import com.pingan.wanlitong.business.feedback.activity.FeedBackAndHelpActivity;
import com.pingan.wanlitong.business.gesture.password.activity.InputGesturePwdForAppEnterActivity;
import com.pingan.wanlitong.business.gesture.password.cache.GesturePwdCache;
import com.pingan.wanlitong.business.home.activity.HomeActivity;
import com.pingan.wanlitong.business.message.Member;
import com.pingan.wanlitong.common.UserInfoCommon;

import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The push job: a push that the app's push listener receives shows a notification whose tap opens the push's link. */
@RunWith(RobolectricTestRunner.class)
public class WltPushServiceTest {

    @Test
    public void aPushsNotificationOpensItsLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // PushManager keeps its listener in a private static field, so reflection with a null
        // receiver reads it, and the test then calls onMessage as the push library would.
        Field field = com.mrocker.push.PushManager.class.getDeclaredField("listener");
        field.setAccessible(true);
        PushReceiverListener listener = (PushReceiverListener) field.get(null);
        listener.onMessage(app, "意见反馈", "您的反馈已回复", Collections.singletonMap("link", "feedback"));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("意见反馈", shadowOf(notification).getContentTitle());
        // getSavedIntent gives the intent wrapped in the notification's PendingIntent, the one a
        // tap would deliver to the service.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();

        Robolectric.buildService(WltPushService.class, tap).create().startCommand(0, 1);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(FeedBackAndHelpActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void aHandledTapStopsTheServiceWhichIsNotRestartedAfterAKill() {
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), WltPushService.class).putExtra("link", "feedback");
        WltPushService service = Robolectric.buildService(WltPushService.class, tap).create().get();
        // START_NOT_STICKY tells Android not to restart the service after its process is killed,
        // and isStoppedBySelf shows the service called stopSelf once it handled the link.
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(tap, 0, 1));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void inTheBackgroundTheLinkGoesThroughHomeOrTheGestureCheck() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), null);
        // With its only listed process at background importance, the app is not in the foreground,
        // so the link is routed through an entry screen rather than opened directly.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        Intent tap = new Intent(app, WltPushService.class).putExtra("link", "feedback");

        UserInfoCommon.getInstance().setIsLogin(false);
        Robolectric.buildService(WltPushService.class, tap).create().startCommand(0, 1);
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("feedback", home.getStringExtra("link"));

        standin.Members.logIn();
        GesturePwdCache.getInstance().savePassword("14789");
        // A new service instance and startId handle the same tap again, now with a member logged
        // in and a gesture password saved.
        Robolectric.buildService(WltPushService.class, tap).create().startCommand(0, 2);
        Intent gesture = shadowOf(app).getNextStartedActivity();
        assertEquals(InputGesturePwdForAppEnterActivity.class.getName(), gesture.getComponent().getClassName());
        // The link travels in the gesture intent, next to the target extra the service sets, so it
        // can still be opened after the check.
        assertEquals(14, gesture.getIntExtra("target", 0));
        assertEquals("feedback", gesture.getStringExtra("link"));
    }
}
