/*
 * Background job that scans for Wi-Fi and posts a notification when a supported network is near
 * and the app is not in front. Each intent comes from start or from the alarm sent to
 * ApNotifyReceiver, and onHandleIntent handles it on the IntentService worker thread. If the
 * preference is on, it schedules the next alarm, then scans, waits up to 30 seconds for results
 * and sorts the SSIDs by SessionManager support. It then compares them with the set stored under
 * the class's name, the only state kept between runs.
 */
package com.pingan.pinganwifi.notify;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;

import com.pingan.pinganwifi.LocalData;
import com.pingan.pinganwifi.NotificationController;
import com.pingan.pinganwifi.util.JarUtils;
import com.pingan.pinganwifi.wifi.ApNotifyReceiver;
import com.pingan.wifi.AccessPoint;
import com.pingan.wifi.Logger2;
import com.pingan.wifi.ScanResultReceiver;
import com.pingan.wifi.SessionManager;
import com.pingan.wifi.WifiScanner;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 扫描发现可用wifi 后会通过Notification宣传
 * 1. 通过Alarm 定时向 {@link ApNotifyReceiver} 发送广播唤醒其运行
 * 2. 扫描结果若有支持的wifi，会进行一次Notification 宣传
 * 3. 设置中随时可以关闭/启动该功能
 */
public class NotifyWifiAvaliableService extends IntentService {

    public NotifyWifiAvaliableService() {
        super("NotifyWifiAvaliableService");
        // If the process dies while onHandleIntent is running, the system restarts the service and
        // delivers the same intent again.
        setIntentRedelivery(true);
    }

    private void scanForSupportedAps() {
        final WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
        // With Wi-Fi off nothing is scanned and any shown notification stays; onHandleIntent has
        // already set the next alarm.
        if (wifiManager.isWifiEnabled()) {
            SessionManager.getInstance().isSupportedSsid("xx");

            /* 建造一个计数门栓 */
            CountDownLatch lach = new CountDownLatch(1);

            /* 创建一个wifi扫描结果事件接收器 */
            ScanResultReceiver wifiRecv = new ScanResultReceiver(this, lach);

            /* 注册wifi扫描结果事件到全局广播接收器 */
            IntentFilter intentF = new IntentFilter();
            intentF.addAction(
                    WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            // The receiver is registered before startScan so that an early results broadcast is
            // not missed. If the scan cannot start, the receiver is removed and the run ends with
            // the notification unchanged.
            registerReceiver(wifiRecv, intentF);

            /* 扫描wifi */
            if (!wifiManager.startScan()) {
                /* 取消注册wifi扫描结果接收器事件 */
                unregisterReceiver(wifiRecv);
            } else {
                /* 等待wifi扫描结果 */
                boolean lached = false;
                try {
                    // Returns false after 30 seconds without a count-down. A timeout or interrupt
                    // does not stop the run, which goes on with whatever getScanResults holds.
                    lached = lach.await(30L, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
                log("countDownLatch " + (lached ? "normal" : "timeout"));

                /* 取消注册wifi扫描结果接收器事件 */
                unregisterReceiver(wifiRecv);

                /* 查询周围是否有可触发的热点 */
                HashSet<String> unsupportedSsids = new HashSet<>();
                HashSet<String> supportedSsids = new HashSet<>();
                WifiScanner scanner = new WifiScanner(getApplicationContext());
                List<AccessPoint> accessPoints = scanner.buildAccessPoints(wifiManager.getScanResults());
                if (accessPoints != null) {
                    for (AccessPoint p : accessPoints) {
                        if (SessionManager.getInstance().isSupportedSsid(p.ssid)) {
                            supportedSsids.add(p.ssid);
                        } else {
                            unsupportedSsids.add(p.ssid);
                        }
                    }
                }
                log("scan noParesults " + unsupportedSsids);
                log("scan paResults " + supportedSsids);

                /* 未发现支持的wifi热点，取消通知消息 */
                if (supportedSsids.isEmpty()) {
                    NotificationController.cancelApScanNotification(this);
                } else {
                    /* 上一次扫描结果 */
                    HashSet<String> savedAps = LocalData.Factory.create().get(getApplicationContext(),
                            "NotifyWifiAvaliableService", HashSet.class);
                    // savedAps is the unsupported set saved by the previous run that found a
                    // supported network, or null before the first such run.
                    log("savedAps " + savedAps);

                    /* 保存不支持的wifi扫描结果作为新的记录 */
                    LocalData.Factory.create().save(getApplicationContext(),
                            "NotifyWifiAvaliableService",
                            unsupportedSsids);

                    /* 通知 */
                    if (savedAps != null) {
                        /* 若与上一次扫描结果有相同热点，不做处理 */
                        for (String s : unsupportedSsids) {
                            // The new set is saved first and then compared, and any shared SSID
                            // ends the run silently. For example, previous {A, B} and now {B, C}
                            // gives no notification. Previous {A} and now {C}, or now empty, lets
                            // notifyIfInBackground run.
                            if (savedAps.contains(s)) {
                                return;
                            }
                        }
                    }

                    notifyIfInBackground();
                }
            }
        }
    }

    /**
     * 启动
     */
    public static void start(Context context) {
        // IntentService queues each start and handles them one at a time, so overlapping starts
        // run one after another.
        Intent intent = new Intent(context, NotifyWifiAvaliableService.class);
        context.startService(intent);
    }

    /**
     * 设置计划任务
     */
    private static void scheduleAlarm(Context context, long delay) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, ApNotifyReceiver.class);
        intent.setAction(NotifyWifiAvaliableService.class.getName());

        // Request code 0 and flags 0 match the same PendingIntent on every call, so cancel drops
        // the previous alarm and at most one stays pending.
        PendingIntent operation = PendingIntent.getBroadcast(context, 0, intent, 0);
        alarmManager.cancel(operation);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + delay, operation);
    }

    private static void log(String msg) {
        Logger2.debug("NotifyWifiAvaliableService " + msg);
    }

    /**
     * 若手机屏幕未打开，或当前前台任务不是本App，通知用户发现可用WiFi
     */
    private void notifyIfInBackground() {
        // The preference is read again because it may have changed during the scan wait.
        if (!LocalData.Factory.create().isScanApNotification(this)) {
            return;
        }

        Context context = getApplicationContext();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        /* 运行在后台 */
        boolean isRunInBackground;
        if (!pm.isScreenOn()) {
            /* 未处于打开状态 */
            isRunInBackground = true;
        } else {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the top task is asked for. It counts as this app, and no notification is sent,
            // when it has running activities and its base activity is from this package. Any other
            // top task means background, while an empty list leaves otherTaskFound false.
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            boolean otherTaskFound = false;
            for (ActivityManager.RunningTaskInfo t : tasks) {
                log("task:" + t.baseActivity + ",numRunning:" + t
                        .numRunning);
                if (t.numRunning != 0 &&
                        context.getPackageName().equals(t
                                .baseActivity.getPackageName())) {
                    continue;
                }
                otherTaskFound = true;
                break;
            }
            isRunInBackground = otherTaskFound;
        }
        log("isRunInBackground " + isRunInBackground);
        if (isRunInBackground) {
            NotificationController.sendApScanNotification(this);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The SDK's resources for the notifications, when no SDK screen has set them up in this process.
        JarUtils.setAsJar(this);
        try {
            // This read is inside the try, so if it throws, the 10-minute retry is still
            // scheduled.
            boolean enable = LocalData.Factory.create().isScanApNotification(this);
            log("onHandleIntent " + enable);
            /* 未开启则直接返回 */
            if (!enable) {
                // Returning here sets no alarm, so the chain stops unless start is called or an
                // earlier alarm is still pending.
                return;
            }

            /* 设置20分钟后触发 */
            long delay = 20 * 60 * 1000;
            // 20 * 60 * 1000 = 1,200,000 ms. The alarm is set before scanning, so the next run
            // stays scheduled however the scan ends.
            scheduleAlarm(this, delay);

            /* 扫描热点 */
            scanForSupportedAps();
        } catch (Exception e) {
            log(e.getMessage());
            /* 设置10分钟后触发 */
            long delay = 10 * 60 * 1000;
            // Only a failed run retries sooner: scheduleAlarm cancels first, so this 10 min alarm
            // replaces the 20 min one. With the feature off, no alarm is set again.
            scheduleAlarm(this, delay);
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        log("onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        log("onDestroy");
    }
}
