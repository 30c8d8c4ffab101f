/*
 * Keeps the login session alive by sending a heartbeat request every 300000 ms while the app is in
 * the foreground. Callers send the action_heart_beat_start action through sendAction.
 * onStartCommand then checks whether the top task's activity belongs to this package, and it
 * either schedules a Timer or cancels it. The service also registers with LoginManager, so state 1
 * restarts the timer with a full 300000 ms delay. Both time fields use the elapsedRealtime clock.
 */
package com.pingan.pinganwifi.home;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import com.pawifi.service.request.HeartBeatRequest;
import com.pawifi.service.service.HeartBeatService;
import com.pingan.pinganwifi.LocalData;
import com.pingan.pinganwifi.LocalData.Factory;
import com.pingan.pinganwifi.LoginManager;
import com.pingan.pinganwifi.LoginManager.Callback;
import com.pingan.pinganwifi.UserData;
import com.pingan.wifi.Logger2;
import com.pingan.wifi.ApiClient;
import com.pingan.wifi.HeartBeatResponse;
import com.pingan.wifi.HeartBeatTask;

import java.util.List;
import java.util.Timer;

/**
 * 保持心跳的服务
 * @see Service
 *
 */
public class LoginService extends Service implements Callback {

	/**
	 * Set to the time the current timer's first beat is due, which may lie in the future.
	 */
	private long lastHeartBeatTime;
	private long lastLoginTime;
	private Timer heartBeatTimer;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		Logger2.info("#####LoginService Create");
		LoginManager.getInstance().addCallback(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LoginManager.getInstance().removeCallback(this);
		//取消心跳定时器任务
		if (heartBeatTimer != null) {
			heartBeatTimer.cancel();
			heartBeatTimer = null;
		}
	}

	public static void setLastLoginTime(LoginService service, long time) {
		service.lastLoginTime = time;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Only the heartbeat-start action does anything; a null intent or any other action returns
		// at once.
		if (intent == null || !"action_heart_beat_start".equals(intent.getAction())) {
			return START_NOT_STICKY;
		}

		// 判断当前 app 是否处于前台
		String packageName = getPackageName();
		ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

		String topActivityClassName = null;

		List<RunningTaskInfo> info = activityManager.getRunningTasks(1);
		if (info != null && !info.isEmpty()) {
			RunningTaskInfo runningTaskInfo = info.get(0);
			ComponentName componentName = runningTaskInfo.topActivity;
			topActivityClassName = componentName.getClassName();
		}

		boolean isAppOnForeground = false;
		// Counts as foreground only when the top activity's class name starts with this package
		// name.
		if (packageName != null && topActivityClassName != null && topActivityClassName.startsWith(packageName)) {
			isAppOnForeground = true;
		}

		if (isAppOnForeground) {
			Logger2.debug("#####app on front, schedule heart beat");

			boolean shouldStartHeartBeatNow = false;
			
			if (heartBeatTimer != null) {
				long elapsed = SystemClock.elapsedRealtime() - lastHeartBeatTime;
				// A running timer is kept if its first beat was due under 60 s ago. A negative
				// elapsed value, when that beat is still in the future, also keeps it.
				if (elapsed < 60000L) {
					Logger2.info("#####don't send heart beat too frequeently");
				} else {
					shouldStartHeartBeatNow = true;
				}
			} else {
				shouldStartHeartBeatNow = true;
			}

			if (shouldStartHeartBeatNow) {
				long scheduleDelay = 0;
				long despFromLogin = SystemClock.elapsedRealtime() - lastLoginTime;
				// Example: a login 120000 ms ago gives a delay of 180000 ms, so the first beat
				// lands 300000 ms after login; after more than 300000 ms it fires at once.
				if (despFromLogin <= 300000L) {
					scheduleDelay = 300000L - despFromLogin;
				}
				lastHeartBeatTime = SystemClock.elapsedRealtime() + scheduleDelay;
				scheduleHeartBeat(scheduleDelay);
			}
		} else {
			Logger2.debug("#####cancel heart beat");
			if (heartBeatTimer != null) {
				heartBeatTimer.cancel();
				heartBeatTimer = null;
			}
		}

		return START_NOT_STICKY;
	}
	
	private void scheduleHeartBeat(long scheduleDelay) {
		// Cancelling first means only the newest timer keeps running. After the first run the task
		// repeats every 300000 ms at a fixed rate.
		if (heartBeatTimer != null) {
			heartBeatTimer.cancel();
		}

		heartBeatTimer = new Timer();
		heartBeatTimer.scheduleAtFixedRate(new HeartBeatTask(LoginService.this), scheduleDelay, 300000L);
	}
	
	public static HeartBeatResponse sendHeartBeat(Context context) {
		LocalData localData = Factory.create();
		UserData userData = localData.getUserData(context);
		// Returns null when no user data is stored; otherwise it sends the stored session id and
		// casts the result to HeartBeatResponse.
		if (userData == null) {
			return null;
		}

		return (HeartBeatResponse) ApiClient.execute(new HeartBeatRequest(userData.jsessionid), new HeartBeatService());
	}
	
	@Override
	public void onStateChange(int currentState) {
		if (currentState == 1) {
			Logger2.info("#####persist login success, schedule heart beat");
			// 持久化登录成功，开始安排心跳
			lastLoginTime = SystemClock.elapsedRealtime();
			scheduleHeartBeat(300000L);
		}
	}
	
	public static void sendAction(Context context, String action) {
		Intent intent = new Intent(context, LoginService.class);
		intent.setAction(action);
		context.startService(intent);
	}

}
