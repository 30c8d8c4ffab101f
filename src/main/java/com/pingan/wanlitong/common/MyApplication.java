/*
 * Runs the app's startup sequence in onCreate. It first loads the native helper, whose checkAuth
 * result only decides whether a warning toast appears, then sets up maps and location, the Taobao
 * client, speech, sharing, push, the hybrid frame, the cashier component, storage folders and the
 * image loader. Anydoor setup runs only in the process named after the package, since onCreate
 * runs again in each extra process; every other step runs in all of them. getInstance returns the
 * static instance field that is not declared here, cast to this class.
 */
package com.pingan.wanlitong.common;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.iflytek.cloud.SpeechUtility;
import com.mrocker.push.PushManager;
import com.mrocker.push.service.PushBasicNotificationBuilder;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.valvabex.hybridframe.Console;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.common.model.AnydoorInfo;
import com.pingan.anydoor.common.utils.PAAppId;
import com.pingan.anydoor.module.share.PAAnydoorShare;
import com.pingan.common.tools.AbsInitApplication;
import com.pingan.common.tools.Logger2;
import com.pingan.frame.FrameConfig;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.manager.WltNative;
import com.pingan.wanlitong.module.umshare.ShareManager;
import com.pingan.wanlitong.util.StorageUtil;
import com.fenbenor.core.UnionCashier;
import com.taobao.top.android.TopAndroidClient;

import java.io.File;

public class MyApplication extends AbsInitApplication {

	public static MyApplication getInstance() {
		return (MyApplication) instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		FrameConfig.init(this);
		// Loads the native helper before checkAuth and the three Taobao getters are called on it.
		WltNative.initLib(this);
		if (!WltNative.checkAuth()) {
			// A failed check only shows a short toast; startup carries on unchanged.
			Toast.makeText(this, "合法性校验失败！", Toast.LENGTH_SHORT).show();
		}
		// 地图初始化
		SDKInitializer.initialize(this);
		BaiduLocationManager.INSTANCE.init(this);

		TopAndroidClient.registerAndroidClient(getApplicationContext(), WltNative.getTaoBaoAppKey(),
				WltNative.getTaoBaoAppSecret(), WltNative.getTaoBaoCallBack());
		com.sdk.startup.SdkStartup.init(this);
		// 初始化语音
		SpeechUtility.createUtility(this, "appid=YOUR_IFLYTEK_APP_ID");

		// 分享
		ShareManager.INSTANCE.init(this);

		// Secondary processes, and a lookup that finds no process name, both skip Anydoor.
		if (isMainProcess(this)) {// 只有主进程才初始化
			Logger2.error("MyApplication initAnydoor");
			initAnydoor();
		}

		// 推送
		initPush();

		// 混合框架
		Console.initHybridFrame(this);

		UnionCashier.initAppIfMissing(this, "app_000016", "app_000016.config");
		UnionCashier.waitForAppInstall(this);
		UnionCashier.checkAppUpdate(this);

		StorageUtil.ensureDirectories();

		initImageLoaderConfig();
		initImageLoaderConfig();
		Logger2.error("MyApplication onCreate");
	}

	private void initAnydoor() {
		// 设置anydoor信息
		AnydoorInfo info = new AnydoorInfo();
		info.appId = PAAppId.PAWLT_APP_ID;
		info.appVersion = "5.2.0";
		// Production closes Anydoor logging and selects "prd"; any other environment opens logging
		// and selects "stg2".
		if (Config.ENVIRONMENT.isProd()) {
			info.logState = "close";
			info.environment = "prd";
		} else {
			info.logState = "open";
			info.environment = "stg2";
		}
		PAAnydoor.getInstance().initAnydoorInfo(this, info);

		// 注册微信分享
		Bundle bundle = new Bundle();
		bundle.putString("app_id", "YOUR_WECHAT_APP_ID");
		bundle.putBoolean("host_share", true);
		PAAnydoorShare.getInstance().regShareInfo("share_channel_weixin", bundle);

		// 注册QQ分享
		Bundle bundle2 = new Bundle();
		bundle2.putString("app_id", "YOUR_WECHAT_APP_ID");
		bundle2.putBoolean("host_share", true);
		PAAnydoorShare.getInstance().regShareInfo("share_channel_qq", bundle2);

		// 注册微博分享
		Bundle bundle3 = new Bundle();
		bundle3.putString("app_id", "YOUR_WECHAT_APP_ID");
		bundle3.putBoolean("host_share", true);
		PAAnydoorShare.getInstance().regShareInfo("share_channel_sina_weibo", bundle3);

	}

	/**
	 * 初始化推送配置
	 */
	private void initPush() {
		PushManager.setDebugMode(true);

		PushManager.startPushService(getApplicationContext(), new PushMessageReceiver(this));
		// The alias is the member id and is set only when the user is logged in and user info is
		// present. A logged-out start therefore runs push without an alias.
		if (UserInfoCommon.getInstance().isLogined() && UserInfoCommon.getInstance().getUserInfo() != null) {
			PushManager.setAlias(UserInfoCommon.getInstance().getUserInfo().getMemberId());
		}

		PushBasicNotificationBuilder builder = new PushBasicNotificationBuilder();
		// The icon is resolved by resource name at run time; getIdentifier returns 0 if this
		// package has no drawable named ic_launcher.
		builder.setStatusbarIcon(getResources().getIdentifier("ic_launcher", "drawable", getPackageName()));
		PushManager.setNotificationBuilder(builder);
	}

	/**
	 * 初始化图片加载器
	 */
	private void initImageLoaderConfig() {
		// Images are cached in memory and on disk, rotated according to EXIF data, downsampled by
		// an integer factor and decoded as ARGB_8888 (4 bytes per pixel). A placeholder is shown
		// when the URI is empty.
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.ARGB_8888)
				.showImageForEmptyUri(R.drawable.remote_image_view_default_src_id).build();
		File cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(), "//.wanlitong/image/");
		// Images held in memory are capped at 750x1070 pixels, and the LRU cache holds
		// 10*1024*1024 = 10,485,760 bytes. Three threads load at NORM_PRIORITY - 2 = 3, with LIFO
		// order serving the latest request first. Only one size per image stays in memory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.memoryCacheExtraOptions(750, 1070).threadPoolSize(3).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(10 * 1024 * 1024))// 10M缓存
				.memoryCacheSize(10 * 1024 * 1024).diskCacheSize(50 * 1024 * 1024) // 50 Mb
				.diskCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO)
				.diskCacheFileCount(200).diskCache(new UnlimitedDiskCache(cacheDir)).defaultDisplayImageOptions(options)
				.build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * 判断程序是否是主进程
	 */
	private static boolean isMainProcess(Context context) {
		String processName = getCurProcessName(context);
		if (processName == null) {
			return false;
		}
		if (processName.equals("com.pingan.wanlitong")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Matches this process's pid against the running app processes and returns that entry's name,
	 * or null when none matches.
	 */
	private static String getCurProcessName(Context context) {

		int pid = android.os.Process.myPid();

		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {

			if (appProcess.pid == pid) {
				return appProcess.processName;
			}

		}
		return null;
	}
}
