/*
 * Posts and cancels the app's alert notifications, one built from the notify_scan string and one
 * from notify_lost, each opening PingAnWifiActivity when tapped. The two send methods build
 * identical notifications that differ only in message text. The icon resource id read from
 * LocalData also serves as the notification id, so both alerts share one id, a newer one replaces
 * the older, and cancelApScanNotification removes whichever is showing. A stored icon value of -1
 * turns all three operations into no-ops.
 */
package com.pingan.pinganwifi;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;

import com.pingan.pinganwifi.home.PingAnWifiActivity;
import com.pingan.pinganwifi.util.JarUtils;

public class NotificationController {

    /**
     * Reads LocalData fresh on each call; the send methods read the icon once for the small icon
     * and again here for the id.
     */
    private static int getNotificationIcon2(Context context) {
        return LocalData.Factory.create().getNotificationIcon(context);
    }

    public static void cancelApScanNotification(Context context) {
        // -1 means no icon is configured, so there is nothing to cancel.
        if (getNotificationIcon2(context) == -1) {
            return;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(getNotificationIcon2(context));
    }

    public static void sendApScanNotification(Context context) {
        int notificationIcon = LocalData.Factory.create().getNotificationIcon(context);
        if (notificationIcon == -1) {
            return;
        }
        String title = JarUtils.getResources().getString(R.string.notify_warm_tip);
        String msg = JarUtils.getResources().getString(R.string.notify_scan);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent i = new Intent(context, PingAnWifiActivity.class);
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
        PendingIntent appIntent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_ONE_SHOT);

        Notification.Builder builder = new Notification.Builder(context);
        builder.setTicker(msg);
        builder.setContentTitle(title);
        builder.setContentText(msg);
        builder.setContentIntent(appIntent);
        builder.setSmallIcon(notificationIcon);
        builder.setOngoing(false);
        // Uses the system default notification sound; if its string form is empty, the sound is
        // set to null and the alert is silent.
        Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        String uri = ringtoneUri.toString();
        builder.setSound(TextUtils.isEmpty(uri) ? null : Uri.parse(uri));
        // Only lights come from the defaults, so the explicit sound set above is kept and no
        // default vibration is added.
        builder.setDefaults(android.app.Notification.DEFAULT_LIGHTS);
        builder.setDeleteIntent(null);
        builder.setOnlyAlertOnce(false);
        // Auto-cancel removes the notification when the user taps it.
        builder.setAutoCancel(true);

        // getNotification is the older name for Notification.Builder.build and produces the same
        // Notification.
        Notification notification = builder.getNotification();

        // The icon id is reused as the notification id, which is how cancelApScanNotification can
        // find this notification.
        nm.notify(getNotificationIcon2(context), notification);
    }

    /**
     * Same steps as sendApScanNotification with the notify_lost text; because the id is shared, it
     * replaces a visible scan notification.
     */
    public static void sendLostNotification(Context context) {
        int notificationIcon = LocalData.Factory.create().getNotificationIcon(context);
        if (notificationIcon == -1) {
            return;
        }
        String title = JarUtils.getResources().getString(R.string.notify_warm_tip);
        String msg = JarUtils.getResources().getString(R.string.notify_lost);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent i = new Intent(context, PingAnWifiActivity.class);
        PendingIntent appIntent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_ONE_SHOT);

        Notification.Builder builder = new Notification.Builder(context);
        builder.setTicker(msg);
        builder.setContentTitle(title);
        builder.setContentText(msg);
        builder.setContentIntent(appIntent);
        builder.setSmallIcon(notificationIcon);
        builder.setOngoing(false);
        Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        String uri = ringtoneUri.toString();
        builder.setSound(TextUtils.isEmpty(uri) ? null : Uri.parse(uri));
        builder.setDefaults(android.app.Notification.DEFAULT_LIGHTS);
        builder.setDeleteIntent(null);
        builder.setOnlyAlertOnce(false);
        builder.setAutoCancel(true);

        Notification notification = builder.getNotification();

        nm.notify(getNotificationIcon2(context), notification);
    }

}
