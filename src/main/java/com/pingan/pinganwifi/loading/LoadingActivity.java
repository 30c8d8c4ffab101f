/*
 * Handles a sign-in handed over from another app, with the ticket and signature values arriving as
 * intent extras in the form actionStart writes them. When the intent is missing, or the ticket or
 * mamcId is empty and no stored login token exists, the screen calls the static AnydoorAppLogin
 * listener if one is set and closes. Otherwise a LoginTask runs on the shared thread pool.
 * startDelayedLogin schedules LaunchRouteRunnable two seconds later, and a back press cancels it.
 * Results for request code 100 decide between opening the main screen and closing.
 */
package com.pingan.pinganwifi.loading;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.pingan.pinganwifi.LocalData;
import com.pingan.pinganwifi.PAActivity;
import com.pingan.pinganwifi.R;
import com.pingan.pinganwifi.UserData;
import com.pingan.pinganwifi.home.PingAnWifiActivity;
import com.pingan.pinganwifi.rym.AnydoorAppLogin;
import com.pingan.pinganwifi.util.JarUtils;
import com.pingan.wifi.Logger2;
import com.pingan.wifi.LaunchRouteRunnable;
import com.pingan.wifi.LoginTask;
import com.pingan.wifi.StringUtil;

/**
 * app免登陆
 */
public class LoadingActivity extends PAActivity {

	/**
	 * Posted only by startDelayedLogin and removed in onBackPressed, so leaving by back stops the
	 * delayed route from running.
	 */
	private Runnable delayedLoginRunnable = new LaunchRouteRunnable(this);

	/**
	 * Static, so one listener is shared by every instance and outlives them; when it is null the
	 * fallback call is skipped and the screen just finishes.
	 */
	public static AnydoorAppLogin mAnydoorAppLogin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View contentView = JarUtils.inflate(this, R.layout.activity_lodding, null);
		setContentView(contentView);
		displayProgressBar();

		// 获取上一个页面跳转过来的intent
		Intent intent = getIntent();
		if (intent == null) {
			// 跳转失败
			if (mAnydoorAppLogin != null) {
				mAnydoorAppLogin.anyDoorAppLogin();
			}
			finish();
		} else {
			// 获取到跳转入参
			String ssoTicket = intent.getStringExtra("ssoTicket");
			String sourceAppId = intent.getStringExtra("sourceAppId");
			String targetAppId = intent.getStringExtra("targetAppId");
			String sha1Value = intent.getStringExtra("sha1Value");
			String timestamp = intent.getStringExtra("timestamp");
			String secretKey = intent.getStringExtra("secretKey");
			String mamcId = intent.getStringExtra("mamcId");
			UserData userData = LocalData.Factory.create().getUserData(this);
			// Login proceeds when both ticket and mamcId are present, or when a stored login token
			// exists. Example: an empty ticket with a saved token still starts LoginTask, and the
			// empty ticket is passed along.
			if ((StringUtil.isEmpty(ssoTicket) || StringUtil.isEmpty(mamcId)) && (userData == null || userData.loginToken == null)) {
				if (mAnydoorAppLogin != null) {
					Logger2.info("#####params is empty");
					mAnydoorAppLogin.anyDoorAppLogin();
				}
				finish();
			} else {
				// THREAD_POOL_EXECUTOR lets this task run in parallel with other AsyncTasks
				// instead of queuing behind them on the serial default executor.
				new LoginTask(this, ssoTicket, sourceAppId, targetAppId, sha1Value, timestamp, secretKey,
						mamcId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		}
	}

	public static void actionStart(Context context, String ssoTicket, String sourceAppId,
								   String targetAppId, String sha1Value, String timestamp, String secretKey,
								   String mamcId) {
		Intent intent = new Intent(context, LoadingActivity.class);
		intent.putExtra("ssoTicket", ssoTicket);
		intent.putExtra("sourceAppId", sourceAppId);
		intent.putExtra("targetAppId", targetAppId);
		intent.putExtra("sha1Value", sha1Value);
		intent.putExtra("timestamp", timestamp);
		intent.putExtra("secretKey", secretKey);
		intent.putExtra("mamcId", mamcId);
		context.startActivity(intent);
	}

	/**
	 * 设置接口
	 */
	public static void setAnydoorAppLoginListener(AnydoorAppLogin an) {
		LoadingActivity.mAnydoorAppLogin = an;
	}

	public static void startDelayedLogin(LoadingActivity activity) {
		// Uses the handler inherited from PAActivity; with the 2000 ms delay, nothing runs if back
		// is pressed within two seconds.
		activity.handler.postDelayed(activity.delayedLoginRunnable, 2000);
	}

	@Override
	public void onBackPressed() {
		handler.removeCallbacks(delayedLoginRunnable);
		super.onBackPressed();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (resultCode) {
			case Activity.RESULT_OK:
				switch (requestCode) {
					case 100:
						// is register process or login?
						boolean isRegister = intent.getBooleanExtra("IS_REGISTER_KEY", true);
						if (isRegister) { // user has registered this device
							pushActivity(PingAnWifiActivity.class, true);
						} else {
							finish();
						}
						break;

				}
				break;
			// Any other result code closes this screen when it answered request 100.
			default:
				switch (requestCode) {
					case 100:
						finish();
						break;
				}
				break;
		}
	}

}
