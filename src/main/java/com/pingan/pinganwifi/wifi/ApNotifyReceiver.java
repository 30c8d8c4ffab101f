/*
 * Reminds the user through a notification when a Wi-Fi session on the saved access point nears its
 * notify time, and routes Wi-Fi and app broadcasts to background tasks and services. onReceive
 * dispatches by action. The alarm this class arms carries no action, so when it fires it falls
 * through to the notification branch. scheduleAlarm and cancelAlarm pair the alarm with starting
 * and stopping BillingService. handleWifiApStateChanged chooses between them from the current SSID
 * and the SavedAp record, and re-arms only inside the login and session windows.
 */
package com.pingan.pinganwifi.wifi;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.text.TextUtils;

import com.pingan.pinganwifi.LocalData;
import com.pingan.pinganwifi.R;
import com.pingan.pinganwifi.billing.BillingService;
import com.pingan.pinganwifi.home.PingAnWifiActivity;
import com.pingan.pinganwifi.notify.NotifyWifiAvaliableService;
import com.pingan.pinganwifi.util.JarUtils;
import com.pingan.wifi.ConnectTask;
import com.pingan.wifi.Logger2;
import com.pingan.wifi.NetworkUtils;
import com.pingan.wifi.SavedAp;
import com.pingan.wifi.TaskExecutors;
import com.pingan.wifi.WifiApStateTask;
import com.pingan.wifi.WifiOperator;
import com.pingan.wifi.WifiStateTask;

public class ApNotifyReceiver extends BroadcastReceiver {
    /**
     * Cancelling matches the alarm by an equal PendingIntent, so it removes whatever scheduleAlarm
     * set, and billing stops along with it.
     */
    private static void cancelAlarm(Context context) {
        log("cancelAlarm");
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(createAlarmIntent(context));
        BillingService.stopBilling(context);
    }

    public static void handleWifiStateChanged(Context context, int wifiState) {
        log("handleWifiStateChanged " + (wifiState == WifiManager.WIFI_STATE_DISABLING ? "WIFI_STATE_DISABLING"
                : wifiState == WifiManager.WIFI_STATE_DISABLED ? "WIFI_STATE_DISABLED"
                : wifiState == WifiManager.WIFI_STATE_ENABLING ? "WIFI_STATE_ENABLING"
                : wifiState == WifiManager.WIFI_STATE_ENABLED ? "WIFI_STATE_ENABLED"
                : (wifiState + "")));
        // Only a fully disabled radio cancels the reminder; the transitional and enabled states
        // are just logged.
        if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
            cancelAlarm(context);
        }
    }

    public static void scheduleAlarm(Context context, long afterMillis) {
        log("scheduleAlarm " + afterMillis);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = createAlarmIntent(context);

        // Cancelling first keeps a single pending reminder, so a second call replaces the first
        // instead of adding another.
        alarmManager.cancel(pendingIntent);
        // ELAPSED_REALTIME_WAKEUP counts from boot and wakes the device, so the reminder fires
        // even while asleep; afterMillis is on the same clock that SavedAp times are compared
        // against.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + afterMillis, pendingIntent);

        BillingService.startBilling(context);
    }

    public static void handleWifiApStateChanged(Context context, NetworkInfo networkInfo) {

        NetworkInfo.DetailedState state = networkInfo.getDetailedState();
        String nowSsid = NetworkUtils.getWifiSsid(context);

        log("handleWifiApStateChanged " + state + " " + nowSsid);

        // A null SSID means no Wi-Fi network is current, so any reminder is dropped.
        if (nowSsid == null) {
            cancelAlarm(context);
        } else {
            SavedAp savedAp = SavedAp.get(context);
            // Without a saved AP and its SSID there is nothing to time, so the reminder is
            // cancelled.
            if (savedAp == null || savedAp.ssid == null) {
                cancelAlarm(context);
                return;
            }

            log("handleWifiApStateChanged savedAp " + savedAp);

            if (state == NetworkInfo.DetailedState.CONNECTED) {
                // wifi 已经连接
                if (nowSsid.equals(savedAp.ssid)) {
                    // 保存的 AP 和现在连接的一致
                    long now = SystemClock.elapsedRealtime();
                    // Both gaps use elapsedRealtime, which restarts at boot, so times saved before
                    // a reboot can exceed now and give a negative gap, which the check below
                    // rejects.
                    long elapsedSinceLogin = now - savedAp.loginTime;
                    long elapsedSinceConnect = now - savedAp.connectTime;
                    log(String.format("handleWifiApStateChanged %d/%d/%d ", elapsedSinceLogin, elapsedSinceConnect,
                            savedAp.notifyTime));
                    // 只有登录和连接时间都在有效范围内才重新设置提醒
                    if (elapsedSinceLogin <= 0
                            || elapsedSinceLogin >= savedAp.notifyTime
                            || elapsedSinceConnect <= 0
                            || elapsedSinceConnect >= savedAp.sessionTimeout) {
                        // Returning here leaves any alarm already set untouched rather than
                        // cancelling it; for example, with notifyTime 3,600,000 ms and a login
                        // 4,000,000 ms ago, nothing is re-armed.
                        return;
                    }

                    // 更新最后连接时间
                    savedAp.connectTime = SystemClock.elapsedRealtime();
                    // Refreshing connectTime makes the next sessionTimeout check measure from this
                    // reconnect, so short drops keep the session alive; it is saved because the
                    // next broadcast reads the record again through SavedAp.get.
                    SavedAp.save(context, savedAp);

                    // The alarm lands at login plus notifyTime: with notifyTime 3,600,000 ms and a
                    // login 1,200,000 ms ago, the delay is 2,400,000 ms.
                    long delay = savedAp.notifyTime - elapsedSinceLogin;
                    scheduleAlarm(context, delay);
                } else {
                    // 保存的 AP 和现在连接的不一致
                    cancelAlarm(context);
                }
            } else if (state == NetworkInfo.DetailedState.DISCONNECTED) {
                // wifi 断开连接
                cancelAlarm(context);
            }
        }
    }

    /**
     * Hands the login to TaskExecutors and returns at once without waiting for the connection.
     */
    public static void enqueueTask(Context context, String taskId, long loginTime,
                                   WifiOperator wifiOperator, String pppoeUsername) {
        TaskExecutors.execute(new ConnectTask(context, taskId, wifiOperator, loginTime, pppoeUsername));
    }

    private static void log(String msg) {
        Logger2.info("ApNotifyReceiver " + msg);
    }

    private static PendingIntent createAlarmIntent(Context context) {
        Intent receiverIntent = new Intent(context, ApNotifyReceiver.class);
        // Request code 0 and no flags yield an equal PendingIntent on every call, which lets
        // cancel match the one passed to set; the intent has no action, so onReceive treats its
        // delivery as the reminder.
        return PendingIntent.getBroadcast(context, 0, receiverIntent, 0);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The SDK's resources for the notifications, when no SDK screen has set them up in this process.
        JarUtils.setAsJar(context);
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            // wifi 状态改变的回调
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            // The work runs on TaskExecutors so onReceive returns quickly; a missing state extra
            // reads as 0.
            TaskExecutors.execute(new WifiStateTask(context, wifiState));

        } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            // wifi ap 状态改变的回调
            NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // A broadcast without network info is ignored.
            if (networkInfo != null) {
                TaskExecutors.execute(new WifiApStateTask(context, networkInfo));
            }
        } else if (NotifyWifiAvaliableService.class.getName().equals(intent.getAction())) {
            NotifyWifiAvaliableService.start(context);

        } else if ("com.pingan.pinganwifi.billing.BILLING_SERVICE_CONNECTING".equals(intent.getAction())) {
            BillingService.startConnecting(context);

        } else {
            // 定时提醒到期，显示通知
            int notificationIcon = LocalData.Factory.create().getNotificationIcon(context);
            // An icon of -1 means none is configured, and then no notification is shown.
            if (notificationIcon != -1) {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                Notification.Builder builder = new Notification.Builder(context);
                builder.setTicker(JarUtils.getResources().getString(R.string.notify_ticker));
                builder.setContentTitle(JarUtils.getResources().getString(R.string.notify_title));
                builder.setContentText(JarUtils.getResources().getString(R.string.notify_text));
                Intent intentPending = new Intent(context, PingAnWifiActivity.class);
                intentPending.setAction("com.pingan.pinganwifi.wifi.AP_NOTIFY");
                intentPending.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intentPending.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // FLAG_ONE_SHOT lets the tap launch PingAnWifiActivity only once, and CLEAR_TOP
                // with SINGLE_TOP brings an existing instance forward through onNewIntent instead
                // of stacking a new one.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intentPending, PendingIntent.FLAG_ONE_SHOT);
                builder.setContentIntent(pendingIntent);
                builder.setSmallIcon(notificationIcon);
                builder.setOngoing(false);

                final String uriString = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION).toString();
                // An empty ringtone URI string means no sound, while the lights still use the
                // device default.
                builder.setSound(TextUtils.isEmpty(uriString) ? null : Uri.parse(uriString))
                        .setDefaults(Notification.DEFAULT_LIGHTS);
                builder.setDeleteIntent(null);
                builder.setOnlyAlertOnce(false);
                builder.setAutoCancel(true);

                Notification notification = builder.getNotification();
                // The icon id doubles as the notification id, so a later reminder replaces an
                // unread one instead of stacking.
                notificationManager.notify(notificationIcon, notification);
            }

        }
    }

}
