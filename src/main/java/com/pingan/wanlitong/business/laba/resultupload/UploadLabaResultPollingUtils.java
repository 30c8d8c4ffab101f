/*
 * Starts and stops a repeating alarm that runs UploadLabaResultsService every 180 seconds. Both
 * methods first check the platform's list of running services. A start is skipped while that
 * service is running, and a stop acts only while it is running.
 */
package com.pingan.wanlitong.business.laba.resultupload;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.pingan.common.tools.LogsPrinter;
import com.pingan.wanlitong.service.push.AlarmScheduler;

import java.util.List;

public class UploadLabaResultPollingUtils {
    public static String TAG = "LABA";
    // 间隔时间，单位为秒，3分钟
    private static final long intervalSeconds = 3 * 60;

    private UploadLabaResultPollingUtils() {
    }

    // 判断服务是否运行
    @SuppressWarnings("deprecation")
    private static boolean isServiceRunning(Context mContext) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                .getRunningServices(Integer.MAX_VALUE);
        // An empty service list means the service is reported as not running.
        if (!(serviceList.size() > 0)) {
            return isRunning;
        }
        for (int i = 0; i < serviceList.size(); i++) {

            // The match is made on a fully qualified class name written as a literal. If the
            // service class is moved or renamed, this check never matches.
            if (serviceList.get(i).service.getClassName().equals(
                    "com.pingan.wanlitong.business.laba.resultupload.UploadLabaResultsService") == true) {
                isRunning = true;
                LogsPrinter.debugError(TAG,"service is exist");
                break;
            }
        }
        return isRunning;
    }

    /*
     * 开启轮询服务
     */
    public static void startPollingService(Context context) {
    	// Only whether the service is running is checked, not whether an alarm is already
    	// scheduled.
    	if(!isServiceRunning(context)){
    		{
    			LogsPrinter.debugError(TAG,"startPollingService");
    			AlarmScheduler.scheduleRepeating(context, intervalSeconds, UploadLabaResultsService.class,
    					"com.pingan.wanlitong.business.laba.resultupload.UploadLabaResultsService");
    		}
    	}
    }

    /*
     * 停止轮询服务
     */
    public static void stopPollingService(Context context) {
    	// If the service is not running at the moment of the call, neither the alarm nor the
    	// service is touched.
    	if(isServiceRunning(context)){
    		LogsPrinter.debugError(TAG,"stopPollingService");
    		AlarmScheduler.cancelAlarm(context, UploadLabaResultsService.class,
    				"com.pingan.wanlitong.business.laba.resultupload.UploadLabaResultsService");
    		context.stopService(new Intent(context,
    				UploadLabaResultsService.class));
    	}
    }
}
