/*
 * Launch screen that prepares app-wide state and then sends the user on to the home or ad screen,
 * passing through gesture-password screens when the user is logged in. onCreate resets font
 * scaling, logs out sessions with missing credentials or an old stored version code, and hands off
 * third-party calls. It then runs initData, which starts location, the rebate download and polling
 * scheduling, finds the views and launches a background thread. onResponse saves the rebate reply
 * to a private file. routeToTarget picks the next screen; finishWithTarget and onActivityResult
 * call it and then close this screen with a fade.
 */
package com.pingan.wanlitong.business.welcome;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.pingan.network.http.callback.ResponseListener;
import com.pingan.common.network.NetworkRequester;
import com.pingan.common.tools.ActivityStack;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.bean.UserBean;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.PageId;
import com.pingan.wanlitong.business.common.config.AppConfigManager;
import com.pingan.wanlitong.business.common.thirdpartycall.activity.ThirdPartyCallActivity;
import com.pingan.wanlitong.business.gesture.password.cache.GesturePwdCache;
import com.pingan.wanlitong.business.gesture.password.activity.InputGesturePwdForAppEnterActivity;
import com.pingan.wanlitong.business.gesture.password.activity.SetGesturePwdForGuideActivity;
import com.pingan.wanlitong.business.home.activity.HomeActivity;
import com.pingan.wanlitong.business.login.helper.LogoutHelper;
import com.pingan.wanlitong.business.settings.AppPrefs;
import com.pingan.wanlitong.business.taobao.activity.TaoBaoNewActivity;
import com.pingan.wanlitong.business.taobao.bean.TaobaoLimitRebateBean;
import com.pingan.wanlitong.business.welcome.view.RippleView;
import com.pingan.wanlitong.common.BaiduLocationManager;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.CommonUrl;
import com.pingan.wanlitong.service.push.AlarmScheduler;
import com.pingan.wanlitong.service.push.PollingService;
import com.pingan.wanlitong.service.push.PushDispatcher;
import com.pingan.wanlitong.util.AppVersionHelper;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 欢迎导航页(新版)
 */
public class WelcomeActivityNew extends Activity implements ResponseListener {
	private final int requestCode = 1111;
	PollingService pollingService;
	public RelativeLayout mainLayout;
	public RelativeLayout backgroundLayout;

	public RelativeLayout topLayout;
	View.OnClickListener clickListener = new ViewClickListener(this);
	boolean destroyed = false;
	Handler handler = new Handler(new WelcomeHandlerCallback(this));


	private ServiceConnection serviceConnection = new PollingServiceConnection(this);

	/**
	 * Set from the result of bindService in bindPollingService, and checked in onStop before
	 * unbinding.
	 */
	private boolean serviceBound = false;
	private CheckBox checkBox = null;

	String fromActivity;
	private boolean fromSetting = false;

	private Button loginButton,registerButton,touristButton;
	private RippleView rippleView;
	private PageId guideType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome_new);

		// 重置Android字体为系统默认值
		Resources res = getResources();
		// A fresh Configuration set to defaults replaces the current one, so a font size the user
		// changed in system settings is not applied to this app's resources.
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());

		if(UserInfoCommon.getInstance().isLogined()){

			UserBean userBean = UserInfoCommon.getInstance().getUserInfo();
			// The version code read here is the one saved by the previous launch, because
			// setCurrentVersionCode runs only afterwards. For example, a stored 4900 forces a
			// logout, while -1 or any value of 5000 and above keeps the session as long as token
			// and mKey are present.
			if(userBean == null || TextUtils.isEmpty(userBean.token ) || TextUtils.isEmpty(userBean.mKey)
					|| (AppPrefs.getInstance().getCurrentVersionCode() < 5000 && AppPrefs.getInstance().getCurrentVersionCode()!=-1 )){
				LogoutHelper.logout(this);
			}
		}

		int configVersionCode = AppVersionHelper.getVersionCode(this);
		AppPrefs.getInstance().setCurrentVersionCode(configVersionCode);
		AppPrefs.getInstance().setCurrentVersionName("5.0.0");
		handleThirdPartyCall(getIntent());

		Intent intent = getIntent();
		if (intent != null) {
			fromActivity = intent.getStringExtra("STR_FROM_ACTIVITY");
			// Only the exact value "setting" marks this launch as coming from settings; a null
			// extra leaves fromSetting false.
			if ("setting".equals(fromActivity)) {
				fromSetting = true;
			}
		}

		findViewById(R.id.flowPromptLayout).setVisibility(View.GONE);

		initData();

		// For any launch that is not from settings, the gesture background time is reset to 0.
		if (!fromSetting) {
			GesturePwdCache.getInstance().setBackgroundTime(0L);
		}
		// This is set after initData. onResume and onPause start and end this page's tracking only
		// while it is non-null.
		guideType = PageId.HOME_GUIDE_ANIMATION;
	}

	/**
	 * 初始化一些全局数据
	 */
	private void initData() {
		if (getIntent() != null) {
			fromActivity = getIntent().getStringExtra("STR_FROM_ACTIVITY");
		}
		AppConfigManager.getInstance().setStartupFlag(0);
		PushDispatcher.init(this);
		// Location, the rebate request and polling start only for a plain launch with no
		// STR_FROM_ACTIVITY extra.
		if (TextUtils.isEmpty(fromActivity)) {
			startLocationAndPolling();
		}
		initReserved();
		// findViews must run here, before onResume, because onResume reads topLayout and
		// rippleView.
		findViews();
		startBackgroundTask();
		// Pushed onto the activity stack here and removed again in onDestroy.
		ActivityStack.getInstance().pushActivity(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(guideType != null){
			EventTracker.startPageTrack(this,guideType);
		}
		// The ripple animation restarts only if the welcome views are already visible;
		// showWelcomeViews starts it the first time.
		if(topLayout.getVisibility() == View.VISIBLE){
			rippleView.startTimer();//欢迎页的动画。
		}

	}

	@Override
	protected void onStop() {
		// Unbinds only when the earlier bindService call reported success. An exception from
		// unbindService is printed and ignored, so the ripple timer is still stopped and onStop
		// still completes.
		if (serviceBound)
			try {
				unbindService(serviceConnection);
			} catch (Exception e) {
				e.printStackTrace();
			}
		if(rippleView != null){
			rippleView.stopTimer();
		}
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(guideType != null){
			EventTracker.endPageTrack(this, guideType);
		}
	}

	private void startBackgroundTask() {
		// The background work runs on a new thread, with BackgroundTaskRunnable given this
		// activity; nothing here waits for it to finish.
		new Thread(new BackgroundTaskRunnable(this)).start();
	}

	/**
	 * 启动定位获取并启动消息轮询服务
	 */
	private void startLocationAndPolling() {
		// The location result is delivered to WelcomeLocationListener, which is given this
		// activity.
		BaiduLocationManager.INSTANCE.getLocation(new WelcomeLocationListener(this));

		requestLimitRebate();
		saveScreenSize();


		// 如果没运行，就启动轮询服务
		if (!isPollingServiceRunning(this)) {
			// Scheduling is skipped when a PollingService is already found running; the interval
			// argument passed is 6 * 60 = 360.
			AlarmScheduler.scheduleRepeating(this, 6 * 60, PollingService.class,
					"com.pingan.wanlitong.service.push.PollingService");
		}
	}


	public boolean isPollingServiceRunning(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Scans every running service the system reports, matching on the full class name, and
		// returns true at the first match.
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if ("com.pingan.wanlitong.service.push.PollingService".equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Reveals the background and top layouts and starts the ripple animation; from then on
	 * onResume also restarts the animation, because topLayout is visible.
	 */
	final void showWelcomeViews() {
		backgroundLayout.setVisibility(View.VISIBLE);
		topLayout.setVisibility(View.VISIBLE);
		rippleView.startTimer();

	}


	/**
	 * 初始化预留
	 */
	private void initReserved() {

	}

	/**
	 * 初始化视图
	 */
	private void findViews() {
		mainLayout = (RelativeLayout) findViewById(R.id.main_liner);
		backgroundLayout = (RelativeLayout)findViewById(R.id.rl_bg);
		topLayout = (RelativeLayout)findViewById(R.id.rl_top);
		rippleView = (RippleView) findViewById(R.id.view_welcome_ripple);
		loginButton = (Button)findViewById(R.id.btn_welcome_login);
		loginButton.setOnClickListener(new LoginClickListener(this));
		registerButton = (Button)findViewById(R.id.btn_welcome_register);
		registerButton.setOnClickListener(new RegisterClickListener(this));
		touristButton = (Button)findViewById(R.id.btn_welcome_tourist);
		touristButton.setOnClickListener(new TouristClickListener(this));
    }

	/**
	 * Binds only to a PollingService that is already running; serviceBound records whether
	 * bindService succeeded, for use in onStop.
	 */
	final void bindPollingService() {
		if (isPollingServiceRunning(this)) {
			Intent intent = new Intent();
			intent.setClass(this, PollingService.class);
			serviceBound = bindService(intent, serviceConnection, BIND_AUTO_CREATE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 200 with RESULT_OK simply closes this screen.
		if (requestCode == 200 && resultCode == Activity.RESULT_OK) {//注册成功 关闭登陆页
			finish();
		}else if (requestCode == 101) {
			if(resultCode == RESULT_OK) {
				AppPrefs.getInstance().setFirstTime(false);
				routeToTarget(11);
				finish();
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		} else if( requestCode == 102){
			if(resultCode == RESULT_OK) {
				AppPrefs.getInstance().setFirstTime(false);
				routeToTarget(11);
				finish();
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		}
	}

	/** 手势密码 */
	final void routeToTarget(int target) {

		// Logged-in users go through the gesture screens: with a stored gesture password they must
		// enter it, and without one they are sent to setup unless they were already guided. The
		// target travels along as the "target" extra. 11 leads to HomeActivity and 12 to
		// WelcomeAdActivity; on the direct paths any other value starts nothing.
		if (UserInfoCommon.getInstance().isLogined()) {
			GesturePwdCache manager = GesturePwdCache.getInstance();
			if (TextUtils.isEmpty(manager.getPassword())) {

				if (manager.isGuided()) {
					if (target == 11) {
						gotoHome();
					}else if (target == 12) {
						gotoWelcomeAd();
					}
				} else {
					gotoGestureSetup(target);
				}
			} else {
				gotoGestureEnter(target);
			}
		} else {
			if (target == 11) {
				gotoHome();
			}else if(target == 12) {
				gotoWelcomeAd();
			}
		}
	}

	private void gotoHome() {

		Intent intent = new Intent();
		intent.setClass(this, HomeActivity.class);
		startActivity(intent);
	}

	private void gotoWelcomeAd() {

		Intent intent = new Intent();
		intent.setClass(this, WelcomeAdActivity.class);
		startActivity(intent);
	}

	private void gotoGestureSetup(int target) {

		Intent intent = new Intent(this, SetGesturePwdForGuideActivity.class);
		intent.putExtra("target", target);
		startActivity(intent);
	}

	private void gotoGestureEnter(int target) {

		Intent intent = new Intent(this, InputGesturePwdForAppEnterActivity.class);
		intent.putExtra("target", target);
		startActivity(intent);
	}

	/** 欢迎页的跳转 */
	public void finishWithTarget(int target) {
		// The next screen is started before finish, and the fade replaces the default transition.
		routeToTarget(target);
		finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@SuppressLint("SimpleDateFormat")
	public boolean isFutureTime(String string){
		// Starts as true, and a parse exception is swallowed, so a null or unparsable string
		// reports a future time.
		boolean isFuture = true;
		Date currentTime = new Date(System.currentTimeMillis());
		// The string must match yyyy-MM-dd HH:mm:ss and is read in the device's default time zone.
		// For example, a time one second after now gives a positive difference and true, while the
		// current millisecond gives 0 and false.
		SimpleDateFormat dateFromat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			long startTime = dateFromat.parse(string).getTime();
			long endTime = currentTime.getTime();
			if(startTime-endTime > 0){
				isFuture = true;
			}else{
				isFuture = false;
			}
		} catch (Exception e) {

		}
		return isFuture;
	}

	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().removeActivity(this);

		// destroyed is set after the activity has left the stack and before the base onDestroy
		// runs.
		destroyed = true;
		super.onDestroy();
	}

	/** 限时返利 */
	public void requestLimitRebate() {
		// Sent with request code 5, the only code onResponse handles; the parameter map is null.
		new NetworkRequester(this).sendRequestWithOption(null, CommonUrl.LIMIT_REBATE.getUrl(), 5, this, true);
	}

	/**
	 * 保存屏幕尺寸大小
	 */
	final String saveScreenSize() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		SharedPreferences preferences = getSharedPreferences("screen", Context.MODE_PRIVATE);
		String size = "";
		// Exact float comparison sorts scaledDensity into buckets: 0.75 and 1 give 320x480, 1.5
		// gives 480x800, and anything else, such as 2.0 or 1.3, gives 800x1280. The chosen string
		// is committed synchronously under screenSize in the screen preferences.
		if(dm.scaledDensity == 0.75){
			size = "320x480";
		}else if(dm.scaledDensity == 1){
			size = "320x480";
		}else if(dm.scaledDensity == 1.5){
			size = "480x800";
		}else {
			size = "800x1280";
		}
		preferences.edit().putString("screenSize", size).commit();
		return "800x1280";
	}



	@Override
	public void onResponse(Object data, int requestCode) {
		// Null data is ignored for every request code.
		if(data == null){return;}

		byte []bytes;
		switch(requestCode){
			case 5:// 限时返利
				bytes = (byte [])data;

				TaobaoLimitRebateBean taobaoLimitRebateBean = TaoBaoNewActivity.parseLimitRebateBean(new String(bytes));
				// Only a reply parsed with status "200" is kept. The raw bytes are written, not
				// the parsed bean, and they replace any earlier limitRebate.txt.
				if(taobaoLimitRebateBean != null && TextUtils.equals("200", taobaoLimitRebateBean.getStatusCode())){
					try {
						FileOutputStream fos = this.openFileOutput("limitRebate.txt",MODE_PRIVATE);
						fos.write(bytes);
						fos.flush();
						fos.close();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				break;

		}
	}


	/**
	 * 处理第三方调用
	 */
	private boolean handleThirdPartyCall(Intent intent) {
		// A non-empty keyword extra marks a third-party call: keyword, packageName and loginId are
		// forwarded to ThirdPartyCallActivity, this screen finishes, and true is returned.
		// Otherwise nothing happens and false is returned.
		if(intent != null) {
			String keyword = intent.getStringExtra("keyword");
			if(!TextUtils.isEmpty(keyword)) {
				String packageName = intent.getStringExtra("packageName");
				String loginId = intent.getStringExtra("loginId");

				Intent intentThirdPartyCall = new Intent(this, ThirdPartyCallActivity.class);
				intentThirdPartyCall.putExtra("keyword", keyword);
				intentThirdPartyCall.putExtra("packageName", packageName);
				intentThirdPartyCall.putExtra("loginId", loginId);
				startActivity(intentThirdPartyCall);

				finish();
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				return true;
			}
		}
		return false;
	}
}
