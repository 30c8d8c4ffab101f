/*
 * Runs the app upgrade check on an IntentService worker thread: every start intent, whatever its
 * action, triggers one CheckVersionManager check.
 */
package com.pingan.pinganwifi.home;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

import com.pingan.wifi.CheckVersionManager;

/**
 * 检查app升级的服务
 * @see IntentService
 *
 */
public class CheckVersionService extends IntentService {

	public CheckVersionService() {
		super("CheckVersionService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		CheckVersionManager.getInstance().checkVersion(getApplicationContext());
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
