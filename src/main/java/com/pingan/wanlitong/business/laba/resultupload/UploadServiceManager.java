/*
 * Starts and stops the repeating schedule that triggers the result-upload service. Both entry
 * points first search the running-service list for the upload service by class name. Polling is
 * scheduled only when the service is not running, and the alarm is cancelled and the service
 * stopped only when it is running. The upload worker calls stopPolling once no records remain.
 */
package com.pingan.wanlitong.business.laba.resultupload;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;
import android.content.Intent;

import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.service.push.AlarmScheduler;

import java.util.Iterator;
import java.util.List;

public class UploadServiceManager {
    /**
     * Log tag shared by the upload classes.
     */
    public static String TAG = "LABA";

    private static boolean isServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService("activity");
        // Passing Integer.MAX_VALUE asks for the full list of running services.
        List<RunningServiceInfo> list = manager.getRunningServices(Integer.MAX_VALUE);
        Iterator<RunningServiceInfo> iterator = list.iterator();
        while (iterator.hasNext()) {
            RunningServiceInfo serviceInfo = iterator.next();
            // Matching uses the fully qualified class-name string, so renaming or moving the
            // service class breaks this check.
            if ("com.pingan.wanlitong.business.laba.resultupload.UploadLabaResultsService".equals(serviceInfo.service.getClassName())) {
                Logger2.errorWithTag(TAG, "service is exist");
                return true;
            }
        }
        return false;
    }

    public static void startPolling(Context context) {
        if (!isServiceRunning(context)) {
            Logger2.errorWithTag(TAG, "startPollingService");
            // Schedules repeated starts of the upload service with an interval argument of 3 * 60
            // = 180.
            AlarmScheduler.scheduleRepeating(context, 3L * 60L, UploadLabaResultsService.class, "com.pingan.wanlitong.business.laba.resultupload.UploadLabaResultsService");
        }
    }

    public static void stopPolling(Context context) {
        if (isServiceRunning(context)) {
            Logger2.errorWithTag(TAG, "stopPollingService");
            AlarmScheduler.cancelAlarm(context, UploadLabaResultsService.class, "com.pingan.wanlitong.business.laba.resultupload.UploadLabaResultsService");
            // Cancelling the alarm only prevents future starts; stopService also ends the instance
            // that is running now.
            context.stopService(new Intent(context, UploadLabaResultsService.class));
        }
    }
}
