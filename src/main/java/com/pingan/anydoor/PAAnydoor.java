/*
 * Holds the SDK's process-wide state in a lazily created singleton and serves as the entry point
 * the host app calls. initAnydoorInfo must run first: it binds the application context, sets up
 * the image cache, config, logging, database, statistics and module managers, registers the
 * network receiver, and finally sets isInitAnydoorInfo, which most public methods check before
 * acting. createAnydoorView then attaches an AnydoorView to a portrait activity's window, and
 * onActivityDestroy detaches it, clears module flags and listeners, and unregisters the receiver.
 * Login state lives in mLoginInfo and in preferences; setLoginInfo fills it and cleanloginInfo
 * blanks it. Most calls also do nothing while mToggle is false.
 */
package com.pingan.anydoor;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.view.View;
import android.view.ViewManager;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.garnonia.hyperion.core.hfbitmapfun.util.ImageCache;
import com.garnonia.hyperion.core.hfbitmapfun.util.ImageFetcher;
import com.garnonia.hyperion.core.hfengine.jni.HFEngineCommonJNI;
import com.garnonia.hyperion.core.hfeventbus.event.EventBus;
import com.garnonia.hyperion.core.hflog.HFLogLevel;
import com.garnonia.hyperion.core.hflog.HFLogcatTree;
import com.garnonia.hyperion.core.hflog.HFLogger;
import com.garnonia.hyperion.core.hfstatistics.HFStatistics;
import com.garnonia.hyperion.core.hfstatistics.HFTalkingDataInstance;
import com.nineoldandroids.animation.ValueAnimator;
import com.pingan.anydoor.common.ADConfigManager;
import com.pingan.anydoor.common.ToggleConfig;
import com.pingan.anydoor.common.bizmsg.CommonBusinessManager;
import com.pingan.anydoor.common.db.DbUpgradeHelper;
import com.pingan.anydoor.common.db.DBManager;
import com.pingan.anydoor.common.eventbus.BusEvent;
import com.pingan.anydoor.common.model.AnyDoorViewConfig;
import com.pingan.anydoor.common.model.AnydoorInfo;
import com.pingan.anydoor.common.model.LoginInfo;
import com.pingan.anydoor.common.utils.AppResources;
import com.pingan.anydoor.common.utils.PAAppId;
import com.pingan.anydoor.common.utils.PreferencesUtils;
import com.pingan.anydoor.common.utils.ScreenAdapter;
import com.pingan.anydoor.common.utils.SsoSignBuilder;
import com.pingan.anydoor.common.utils.AnydoorTools;
import com.pingan.anydoor.hybrid.bridge.ADH5IfManager;
import com.pingan.anydoor.module.app.ADAppManager;
import com.pingan.anydoor.module.msgcenter.MsgCenterManager;
import com.pingan.anydoor.module.msgcenter.MsgDisplayCache;
import com.pingan.anydoor.module.msgcenter.module.MsgItem;
import com.pingan.anydoor.module.pcenter.PersonalCenterManager;
import com.pingan.anydoor.module.plugin.PluginManager;
import com.pingan.anydoor.module.pmsg.BlueOperationMsgManager;
import com.pingan.anydoor.nativeui.common.AnydoorView;
import com.pingan.core.manifest.ManifestCacheHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PAAnydoor {

	private static final String TAG = "PAAnydoor";
	/**
	 * Assigned only by getInstance, on its first call.
	 */
	private static PAAnydoor sInstance = null;
	/**
	 * Set from the config in createAnydoorView, then overridden by the saved display state when
	 * one is stored.
	 */
	private boolean mSingleLine = false;
	/**
	 * Starts as TOP and is replaced by the config's position on each createAnydoorView that passes
	 * its guards.
	 */
	private String mPosition = TOP;
	/**
	 * Static, so all callers share it; initImageFetcher builds it during initialisation, and it is
	 * null before that.
	 */
	private static ImageFetcher mImageFetcher;
	private boolean mIsFullScreenShade = false;

	public final static String TOP = "top";
	public final static String BOTTOM = "bottom";
	/**
	 * Application context, never the caller's activity, set once in initAnydoorInfo. It is
	 * package-private so NetChangeReceiver can read it, and it is null before initialisation.
	 */
	Context mContext;
	/**
	 * Built on the activity passed to createAnydoorView, replaced when a different activity
	 * arrives, and nulled in onActivityDestroy.
	 */
	private AnydoorView mAnydoorView;
	private AnydoorInfo mAnydoorInfo;

	public static int LOGIN_SUCCESS = 1; // 登入成功
	public static int LOGIN_FAIL = -1; // 登入失败
	public static int LOGIN_UNHANDLE = 0; // 未处理
	/**
	 * Gate read by most public methods. It becomes true only at the end of the first complete
	 * initAnydoorInfo and is cleared only by setIsInitAnydoorInfoFalse.
	 */
	private boolean isInitAnydoorInfo = false;
	private boolean isCreateAnydoorView = false; // 是否已经创建了 AnydoorView
	private Activity mActivity;
	private OnCallAppFunctionListener onCallAppFunctionListener;
	private AnydoorHidden mAnydoorHidden;
	private SsoLoginListener mSsoLoginListener;
	/**
	 * Cached login state. getLoginInfo loads it lazily from preferences, setLoginInfo fills it,
	 * and cleanloginInfo blanks its fields in place.
	 */
	private LoginInfo mLoginInfo;
	/**
	 * Static per-module overrides keyed by module name; a missing key means the caller's default
	 * applies. onActivityDestroy clears this map and the one below for the whole process.
	 */
	public static Map<String, Boolean> mEnableModules = new HashMap<String, Boolean>();
	public static Map<String, Boolean> mEnableModuleViews = new HashMap<String, Boolean>();
	private RequestLocationUpdatesListener mRequestLocationUpdatesListener;
	private UpdateLocationListener mUpdateLocationListener;
	private List<MsgItem> mMsgList;
	private int num4Unreaded;
	private boolean mEnableEdgeTouch;
	private OnCallAppFunctionResultListener mOnCallAppFunctionResultListener;
	/**
	 * Starts at 1; this class only stores it through setmCurrentScreen and returns it.
	 */
	private int mCurrentScreen = 1;
	private String mLoginKey;
	private String mEncryptkey;
	/**
	 * While false, most public methods return their defaults or do nothing. It is re-read from
	 * ToggleConfig each time createAnydoorView gets past its guards.
	 */
	private boolean mToggle = true;
	private boolean mAnydoorViewEnable = true;
	/**
	 * Created with the instance. initAnydoorInfo registers it, and onActivityDestroy nulls it
	 * only after a successful unregister; createAnydoorView then creates and registers a new one.
	 */
	private BroadcastReceiver mNetChangeReceiver = new NetChangeReceiver(this);
	private static final String IMAGE_CACHE_DIR = "images";

	private LoginListener mLoginListener;

	static {
		// Both native libraries load when the class is first initialised, before any instance
		// exists. A failure to load either one makes class initialisation fail.
		System.loadLibrary("hfenginelib");
		System.loadLibrary("nativemodulelib");
	}

	public interface OnCallAppFunctionResultListener {
		public void onCallResult(boolean result, String message);
	}

	public interface RequestLocationUpdatesListener {
		public void requestLocation();
	}

	public interface UpdateLocationListener {
		public void updateLocation(String latitude, String longitude);
	}

	public interface OnCallAppFunctionListener {
		public void onCallAppFunction(String url);
	}

	public interface AnydoorHidden {
		public void AnydoorHidden(boolean state);
	}

	public interface SsoLoginListener {
		public void SsoLoginFinish(int state);
	}

	public interface LoginListener {
		public void onCallbackLogin();
	}

	/**
	 * Registered on the application context during init. onLowMemory only asks the VM for a
	 * garbage collection, and configuration changes are ignored.
	 */
	static class SysComponentCallbacks implements ComponentCallbacks {

		@Override
		public void onConfigurationChanged(Configuration newcfg) {

		}

		@Override
		public void onLowMemory() {
			System.gc();
		}

	}

	/**
	 * Synchronized so that concurrent first calls still produce one shared instance.
	 */
	public static synchronized PAAnydoor getInstance() {
		if (sInstance == null) {
			sInstance = new PAAnydoor();
		}
		return sInstance;
	}

	/**
	 * 清除登录信息
	 * 
	 * @param context
	 */
	public void cleanloginInfo(Context context) {

		// The single-argument form always clears cookies as well.
		cleanloginInfo(context, true);

	}

	/**
	 * 清除登录信息
	 * 
	 * @param context
	 */
	public void cleanloginInfo(Context context, boolean isClearCookies) {
		// With the toggle off this does nothing; before initialisation it only logs.
		if (mToggle) {
			if (!isInitAnydoorInfo) {
				HFLogger.i(TAG, "anydoor is not initial");
			} else {
				// Only a login already loaded into memory is blanked and followed by logout, the
				// business-message clear and the bus event. Cookies and the message-center session
				// are still cleared below when mLoginInfo is null.
				if (mLoginInfo != null) {
					mLoginInfo.setMamc_sso_ticket("");
					mLoginInfo.setmAMCID("");
					mLoginInfo.setKey("");
					AnydoorTools.putEncryptedValue(context, "shared_logniticket", "");
					mLoginInfo.setPoints("");
					mLoginInfo.setCode("");
					mLoginInfo.setBind(false);
					PreferencesUtils.clearLoginInfo(context);
					PersonalCenterManager.getInstance().logout();
					// The message clear and the bus event with code 1 are sent only when a context
					// exists.
					if (mContext != null) {
						//登出之前需要清理用户自己的消息
						CommonBusinessManager.getInstance().clear();
						//通知Dock更新
						EventBus.getDefault().post(new BusEvent(1, null));
					}
				}

				// 清除所有 Cookie 信息
				if (isClearCookies) {
					// CookieSyncManager has to be created before its getInstance is called. The
					// removal then acts on the process-wide WebView cookie store.
					CookieSyncManager.createInstance(context);
				    CookieSyncManager.getInstance().startSync();
				    CookieManager.getInstance().removeAllCookie();
				}
				// Runs whether or not login info was loaded, so every logout resets the
				// message-center session and refreshes the display cache.
				MsgCenterManager.getInstance().clearSession();
				MsgDisplayCache.getInstance().update();
			}
		}
	}

	/**
	 * 功能描述: 清除共享数据
	 */
	public void clearShareData() {
		if (mToggle) {
			if (!isInitAnydoorInfo) {
				HFLogger.i(TAG, "anydoor is not initial");
			} else {
				// Uses the application context stored at init, not the caller's.
				PreferencesUtils.clearShareData(mContext);
			}
		}
	}

	/**
	 * 创建 AnydoorView
	 * 
	 */
	public void createAnydoorView(Activity activity,
			AnyDoorViewConfig anyDoorViewConfig) {

		long l = System.currentTimeMillis();
		HFLogger.i("processTime", "createAnydoorView------->start");
		// Locks the class, the same monitor initAnydoorInfo uses, so view creation cannot
		// interleave with initialisation.
		synchronized (PAAnydoor.class) {
			
			// Each of these returns without any change: a null config, no initialisation, a null
			// or finishing activity, or the same activity as the last successful call.
			if(anyDoorViewConfig == null){
				return;
			}
			if (!isInitAnydoorInfo) {
				HFLogger.i(TAG, "anydoor is not initial");
				return;
			}
			if (activity != null && !activity.isFinishing()) {
				if (!isNewActivity(activity)) {
					HFLogger.d(TAG,
							"AnydoorView has already been launched to this activity!");
					return;
				}

				mActivity = activity;

				// The field is null only after onActivityDestroy unregistered the receiver.
				// Recreating and registering it here restores network refreshes while a new
				// activity shows the view.
				if (mNetChangeReceiver == null) {
					mNetChangeReceiver = new NetChangeReceiver(this);
					IntentFilter netFilter = new IntentFilter();
					netFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
					mContext.registerReceiver(mNetChangeReceiver, netFilter);
				}

				mPosition = anyDoorViewConfig.getmPosition();
				mSingleLine = anyDoorViewConfig.isSingleLine();
				// 已保存的显示状态优先于配置中的 SingleLine
				String singleLineValue = AnydoorTools.getPrefDecrypted(mContext, "shared_display_state");
				if(!"".equals(singleLineValue)){
					mSingleLine = "true".equals(singleLineValue);
				}
				mPosition = anyDoorViewConfig.getmPosition();

				// The existing view is reused only when it was built on this same activity;
				// otherwise a new view is built.
				if (mAnydoorView == null || activity != mAnydoorView.getContext()) {
					mAnydoorView = new AnydoorView(activity);
				}

				// A false toggle forces the config invisible, so the view is still added but
				// hidden, and most later calls on this singleton stop acting.
				mToggle = ToggleConfig.getInstance(mContext).isToggle();
				if(!mToggle){
					anyDoorViewConfig.setVisible(false);
				}

				mIsFullScreenShade = anyDoorViewConfig.isFullScreenShade();
				// A 33 ms frame delay, about 30 frames per second, applied globally to every
				// ValueAnimator animation in the process.
				ValueAnimator.setFrameDelay(33L);
				// Fills the window apart from the configured top and bottom margins; setTopPadding
				// and setBottomPadding later edit these same params.
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						android.view.ViewGroup.LayoutParams.FILL_PARENT,
						android.view.ViewGroup.LayoutParams.FILL_PARENT);

				params.topMargin = anyDoorViewConfig.getmTopPadding();
				params.bottomMargin = anyDoorViewConfig.getmBottomPadding();

				if(mAnydoorView != null ){
					mAnydoorView.setVisibility(anyDoorViewConfig.isVisible()? View.VISIBLE: View.INVISIBLE);
				}

				// The view is added only to a portrait window. In landscape, mActivity and
				// isCreateAnydoorView are still updated, but nothing is attached.
				if (isPortraitScreen(activity)) {
					activity.getWindow().addContentView(mAnydoorView, params);
				}

				isCreateAnydoorView = true;
			}
		}
	}

	public Activity getActivity() {
		return mActivity;
	}

	public void initAnydoorInfo(Context context, AnydoorInfo info) {
		
		synchronized(PAAnydoor.class) {
			final long t = System.currentTimeMillis();
			AnydoorTools.setStartTime(t);

			// Null arguments, or an Activity context in landscape, return before anything is set
			// up. A repeat call after a completed init returns at the next check.
			if (context == null || info == null) {
				return;
			}

			if (context instanceof Activity
					&& !isPortraitScreen((Activity) context)) {
				return;
			}

			// 已有数据
			if(isInitAnydoorInfo) return;
			AnydoorTools.setStartTime(System.currentTimeMillis());
			// Keeps the application context so the long-lived singleton never holds the caller's
			// activity.
			mContext = context.getApplicationContext();
			ManifestCacheHelper.init(mContext);
			initSysComponentCallbacks(mContext);
			initJarUtils(mContext);

			// 初始化图片缓存
			initImageFetcher();

			// Config must be initialised before the logSwitch and version lookups below read it.
			ADConfigManager.getInstance().init(info.environment,info.logState);
			//初始化ADHybird
			ADH5IfManager.initNativeFun();

			// 初始化lib目录下引擎的日志功能开启状态
			String logSwitch = ADConfigManager.getInstance().getConfig("logSwitch");
            // Only the value "open", in any letter case, replaces every planted log tree with a
            // full-level logcat tree and turns native engine logging on. Any other value,
            // including a missing one, turns native logging off.
            if(logSwitch != null && logSwitch.equalsIgnoreCase("open")) {
                //开启debug日志
                HFLogger.uprootAll();
                HFLogcatTree tree = new HFLogcatTree();
                HFLogcatTree.init().setLogLevel(HFLogLevel.FULL).setMethodCount(1);
                HFLogger.plant(tree);
                HFEngineCommonJNI.setEngineLogStatus(true);
            } else  {
                HFEngineCommonJNI.setEngineLogStatus(false);
            }

			// The database is created before the managers below load plugins and messages from it.
			DBManager.getInstance().createDatabase(mContext);
			HFStatistics.setStatisticsInstance(new HFTalkingDataInstance());
			mAnydoorInfo = info;
			// mAnydoorInfo is the caller's own object, so these device fields are written into it.
			mAnydoorInfo.devicedId = HFStatistics.getDeviceId(mContext);
			mAnydoorInfo.deviceType = "android";
			mAnydoorInfo.osVersion = AnydoorTools.getSystemVersion();
			mAnydoorInfo.sdkVersion = ADConfigManager.getInstance().getConfig("version");
			// 清空登录信息
			PreferencesUtils.clearLoginInfo(mContext);
			// 请求 App 列表
			ADAppManager.getInstance().refreshAppList();
			// 加载菜单列表
			PluginManager.getInstance().loadPluginsFromDb();
			// 加载通用消息
			BlueOperationMsgManager.getInstance().loadMessages();
			//加载消息中心
			MsgCenterManager.getInstance().initMsgCenter(mContext);
			//获取初始化配置，传appId
			ToggleConfig.getInstance(mContext).setAppId(mAnydoorInfo.appId);
			
			//注册网络监听广播
			IntentFilter filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			// Registered on mContext, the application context.
			mContext.registerReceiver(mNetChangeReceiver, filter);
			// Set only after every setup step above has run, so other methods never see a
			// half-initialised instance through this flag.
			isInitAnydoorInfo = true;

			//如果不是 PATXT 应用，清空登录信息
			if(!PAAppId.PATXT_APP_ID.equals(mAnydoorInfo.appId)){
				//清理登录数据
				cleanloginInfo(mContext);
			}

			// Logs the time elapsed since t in milliseconds.
			HFLogger.i("processTime", "initInfoTime"+(System.currentTimeMillis()-t));
		}

		// 处理数据库升级
		DbUpgradeHelper upgradeHelper = new DbUpgradeHelper(mContext);
		// Reached only after a full first initialisation, since every early return above leaves
		// the whole method. The writable database is opened outside the class lock.
		if (upgradeHelper != null) {
			upgradeHelper.getWritableDatabase();
		}
		
	}

	/**
	 * 初始化图片缓存
	 */
	private void initImageFetcher() {
		WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		if (windowManager != null) {
			int width = windowManager.getDefaultDisplay().getWidth();
			int height = windowManager.getDefaultDisplay().getHeight();
			// The thumbnail size is half the longer screen side; for example, a 1080x1920 display
			// gives 960.
			int longer = height > width ? height : width;
			int imageThumbSize = longer / 2;
			// getContext returns mContext, which is already set by the time this runs during init.
			mImageFetcher = new ImageFetcher(getContext(), imageThumbSize);
			ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(mContext, IMAGE_CACHE_DIR);
			// Gives the memory cache a 0.25 share in the cache parameters, and images load without
			// a fade-in.
			cacheParams.setMemCacheSizePercent(0.25f);
			mImageFetcher.addImageCache(cacheParams);
			mImageFetcher.setImageFadeIn(false);
		}
	}
	
	/**
	 * True only for a non-null activity other than the last one accepted by createAnydoorView.
	 */
	private boolean isNewActivity(Activity activity) {
		HFLogger.d(TAG, "isCreateAnydoorView = "+isCreateAnydoorView);
		HFLogger.d(TAG, "The old activity is "+mActivity+", the new activity is "+activity);
		return activity != mActivity && activity != null;
	}
	
	private void initJarUtils(Context context) {
		boolean jar = false;
		try {
			// The asset is opened and closed at once only to probe whether it exists. Any
			// exception, such as a missing file, leaves jar mode off.
			context.getAssets().open(AppResources.getJarName()).close();
			jar = true;
		} catch (Exception e) {
			jar = false;
		}
		if (jar) {
			AppResources.setAsJar(context);
		}
	}
	
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void initSysComponentCallbacks(Context context) {
		ComponentCallbacks sysCallback = new SysComponentCallbacks();
		try {
			// Context.registerComponentCallbacks exists only from API 14, hence the version check.
			// Any failure is ignored, and low-memory handling is then simply absent.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				context.getApplicationContext().registerComponentCallbacks(sysCallback);
			}
		} catch (Exception e) {
		}
	}

	private boolean isPortraitScreen(Activity activity) {
		// 1 is the value of Configuration.ORIENTATION_PORTRAIT.
		return activity.getResources().getConfiguration().orientation == 1;
	}

	/**
	 * 
	 * <pre>
	 * 功能描述：设置底部偏移量
	 * </pre>
	 * 
	 * @param padding
	 */
	public void setBottomPadding(int padding) {
		if (mToggle) {
			if (!isInitAnydoorInfo) {
				HFLogger.i(TAG, "anydoor is not initial");
			} else {
				// Before the view has been added to a window, its params may be null, and the
				// change is then dropped. setLayoutParams makes the new margin take effect.
				if (mAnydoorView != null) {
					FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mAnydoorView
							.getLayoutParams();
					if (params != null) {
						params.bottomMargin = padding;
						mAnydoorView.setLayoutParams(params);
					}

				}
			}
		}
	}

	/**
	 * 
	 * <pre>
	 * 功能描述：获取底部偏移量
	 * </pre>
	 * 
	 * @return
	 */
	public int getBottomPadding() {
		// Returns 0 when the toggle is off, before initialisation, or when there is no view or no
		// params.
		int padding = 0;
		if (mToggle) {
			if (!isInitAnydoorInfo) {
				HFLogger.i(TAG, "anydoor is not initial");
			} else {
				if (mAnydoorView != null) {
					FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mAnydoorView
							.getLayoutParams();
					if (params != null) {
						padding = params.bottomMargin;
					}
				}
			}
		}
		return padding;
	}

	/**
	 * 
	 * <pre>
	 * 功能描述：获取顶部偏移量
	 * </pre>
	 * 
	 * @return
	 */
	public int getTopPadding() {
		// Same fallbacks as getBottomPadding: 0 unless an attached view has params.
		int padding = 0;
		if (mToggle) {
			if (!isInitAnydoorInfo) {
				HFLogger.i(TAG, "anydoor is not initial");
			} else {
				if (mAnydoorView != null) {
					FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mAnydoorView
							.getLayoutParams();
					if (params != null) {
						padding = params.topMargin;
					}
				}
			}
		}
		return padding;
	}

	/**
	 * 
	 * <pre>
	 * 功能描述：设置是否可见
	 * </pre>
	 * 
	 * @param isVisible
	 *            true 可见。
	 */
	public void setAnyDoorVisible(boolean isVisible) {
		if (mToggle) {
			if (!isInitAnydoorInfo) {
				HFLogger.i(TAG, "anydoor is not initial");
			} else {
				if (mAnydoorView != null) {
					// INVISIBLE hides the view but keeps its layout space.
					mAnydoorView.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
				}
			}
		}
	}

	/**
	 * 
	 * <pre>
	 * 功能描述：设置顶部偏移量
	 * </pre>
	 * 
	 * @param padding
	 */
	public void setTopPadding(int padding) {
		if (mToggle) {
			if (!isInitAnydoorInfo) {
				HFLogger.i(TAG, "anydoor is not initial");
			} else {
				if (mAnydoorView != null) {
					FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mAnydoorView
							.getLayoutParams();
					if (params != null) {
						// The margin is edited on the view's own params and reapplied so the
						// layout updates.
						params.topMargin = padding;
						mAnydoorView.setLayoutParams(params);
					}
				}
			}
		}
	}

	/**
	 * 
	 * <pre>
	 * 功能描述：获取infobar 高度
	 * </pre>
	 * 
	 * @return
	 */
	public int getInfoBarHeight() {

		int padding = 0;
		if (mToggle) {
			if (!isInitAnydoorInfo) {
				HFLogger.i(TAG, "anydoor is not initial");
			} else {
				// A fixed 30 whenever the SDK is on and initialised, and 0 otherwise.
				int infobar = 30;
				padding = infobar;
			}
		}
		return padding;
	}

	/**
	 * 
	 * <pre>
	 * 功能描述：获取插件高度
	 * </pre>
	 * 
	 * @return
	 */
	public int getPluginHeight() {

		// Answers with the adapter's default plugin width, with no toggle or init check.
		return ScreenAdapter.getInstance().getDefaultPluginWidth();
	}

	public boolean getSingleLine() {
		return mSingleLine;
	}

	public Context getContext() {
		return mContext;
	}

	public ImageFetcher getImageFetcher() {
		return mImageFetcher;
	}
	
	public String getPosition() {
		return mPosition;
	}

	/**
	 * 
	 * <pre>
	 * 功能描述：获取 SDK 版本号
	 * </pre>
	 * 
	 * @return
	 */
	public String getSDKVersion() {

		// Read from the same config key that initAnydoorInfo copies into AnydoorInfo.sdkVersion.
		return ADConfigManager.getInstance().getConfig("version");
	}

	/**
	 * 
	 * <pre>
	 * 功能描述：设置登录信息
	 * </pre>
	 * 
	 * @param mamcSsoTicket
	 * @param key
	 * @param mAMCID
	 */
	public void setLoginInfo(String mamcSsoTicket,String key, String mAMCID) {
		// All three values must be non-null; otherwise the call returns silently, without logging.
		if (mamcSsoTicket != null && key != null && mAMCID != null) {
			if (mToggle) {
				if (!isInitAnydoorInfo) {
					HFLogger.i(TAG, "anydoor is not initial");
				} else {
					// Reuses the cached or preference-loaded login object. If getLoginInfo yields
					// null, nothing is stored.
					mLoginInfo = getLoginInfo();
					if (mLoginInfo != null) {
						mLoginInfo.setMamc_sso_ticket(mamcSsoTicket);
						// The ticket is stored encrypted in preferences as well as on the object,
						// and cleanloginInfo blanks the same key.
						AnydoorTools.putEncryptedValue(mContext, "shared_logniticket", mamcSsoTicket);
						mLoginInfo.setKey(key);
						mLoginInfo.setmAMCID(mAMCID);

						PersonalCenterManager.getInstance().requestPersonalInfo(mamcSsoTicket);
						// Saved after all three fields are set, so preferences hold the complete
						// login.
						PreferencesUtils.saveLoginInfo(mContext, mLoginInfo);
						

						HFLogger.i("userSys", "mamc_sso_ticket:***"
								+ " mAMCID: " + mAMCID);
						// Pull-time data is wiped only for an account ID the message center does
						// not already list. The session is then reset, counts are refreshed and a
						// message request is made for the new login.
						if (!MsgCenterManager.getInstance().getMamcIdList().contains(mAMCID)){
							MsgCenterManager.getInstance().deleteAllPullTimeData();
						}
						MsgCenterManager.getInstance().clearSession();
						MsgCenterManager.getInstance().notifyUnreadCount();
						MsgCenterManager.getInstance().shouldPullMessage();
						MsgCenterManager.getInstance().requestMessage(null, "2");
						CommonBusinessManager.getInstance().updateMessages(null);
						//保存登录时间
						PreferencesUtils.saveLong(PAAnydoor.getInstance().getContext(), "login_time",System.currentTimeMillis());
						HFLogger.i(TAG,"时间设定成功");
					}
				}
			}
		}
	}

	
	/**
	 * 
	 * <pre>
	 * 功能描述：获取登录信息，如果没登录则返回为空
	 * </pre>
	 * 
	 * @return  返回值。
	 */
	public LoginInfo getLoginInfo() {
		
		// Loads from preferences on first use, then keeps returning the same cached object.
		// Returns null when the toggle is off, before initialisation, or when preferences hold
		// nothing.
		LoginInfo info = null;
		if (mToggle) {
			if (!isInitAnydoorInfo) {
				HFLogger.i(TAG, "anydoor is not initial");
			} else {
				if (mLoginInfo == null) {
					mLoginInfo = PreferencesUtils.getLoginInfo(mContext);
				}
				info = mLoginInfo;
			}
		}
		return info;
	}

	/**
	 * 
	 * <pre>
	 * 功能描述：Activity 被销毁的时候调用
	 * </pre>
	 * 
	 */
	public void onActivityDestroy() {
		// Unlike most methods, this does not check mToggle; only initialisation is required.
		if (!isInitAnydoorInfo) {
			HFLogger.i(TAG, "anydoor is not initial");
		} else {
			// The module maps are static, so this clears the overrides for the whole process.
			mEnableModules.clear();
			mEnableModuleViews.clear();
			setLoginListener(null);
			setRequestLocationUpdatesListener(null);

			if (mAnydoorView != null) {
				
				// Detaching through the parent's ViewManager removes the view from the activity
				// window. Nulling the field drops the singleton's reference to a view built on
				// that activity.
				ViewParent parent = mAnydoorView.getParent();
				if (parent != null && parent instanceof ViewManager ) {
					ViewManager vm = (ViewManager) parent;
					vm.removeView(mAnydoorView);
				}
				
				mAnydoorView = null;
			}
			
			isCreateAnydoorView = false;
			if (mNetChangeReceiver != null) {
				try {
					if (mContext != null) {
						// The field is nulled only when unregistering succeeds. After a failure
						// the old receiver remains, and createAnydoorView will not register
						// another one.
						mContext.unregisterReceiver(mNetChangeReceiver);
					}
					mNetChangeReceiver = null;
				} catch (Exception e) {
					// 防止会出现得 reciver not register 的异常，顾不做处理
					HFLogger.e(TAG," NetChangeReceiver unRegister failed!");
				}
			}

		}
	}

	/**
	 * 
	 * <pre>
	 * 功能描述：获取 AnydoorView
	 * </pre>
	 * 
	 * @return
	 */
	public AnydoorView getAnydoorView() {
		return mAnydoorView;
	}



	/**
	 * 
	 * <pre>
	 * 功能描述：获取 AnydoorInfo
	 * </pre>
	 * 
	 * @return
	 */
	public synchronized AnydoorInfo getAnydoorInfo() {
		// Never returns null. Before initialisation it creates an empty AnydoorInfo, which
		// initAnydoorInfo later replaces with the caller's object.
		if (mAnydoorInfo==null) {
			mAnydoorInfo=new AnydoorInfo();
		}
		return mAnydoorInfo;
	}
	public void setFullScreenShade(boolean state) {
		mIsFullScreenShade = state;
	}
	public boolean isFullScreenShade() {
		return mIsFullScreenShade;
	}

	/**
	 * 
	 * <pre>
	 * 功能描述：当前是主屏幕还是插件屏幕
	 * </pre>
	 * 
	 * @param value
	 */
	public void setmCurrentScreen(int value) {
		mCurrentScreen = value;

	}

	/**
	 * 
	 * <pre>
	 * 功能描述：设置插件应用图标状态
	 * </pre>
	 * 
	 * @param position
	 * @param state
	 */
	public void showMainScreenPluginView(int position, boolean state) {
		if (mToggle) {
			if (!isInitAnydoorInfo) {
				HFLogger.i(TAG, "anydoor is not initial");
			} else {
				// Forwarded only while the view is VISIBLE; a hidden or INVISIBLE view ignores the
				// call.
				if(mAnydoorView != null && mAnydoorView.getVisibility() == View.VISIBLE){
					mAnydoorView.showMainScreenPluginView(position, state);
				}
			}
		}
	}

    /**
     * 
     * <pre>
     * 功能描述：切换到中心屏幕
     * </pre>
     * 
     * @return
     */
	public Boolean switchToCenterScreen() {
		// Returns false when the toggle is off, before initialisation, or with no view; otherwise
		// it returns the view's own result.
		if (!mToggle) {
			return false;
		}

		if(!isInitAnydoorInfo){
			HFLogger.i(TAG, "anydoor is not initial");
			return false;
		}

		if (mAnydoorView != null) {
			return mAnydoorView.switchToCenterScreen();
		}

		return false;
	}

	/**
	 * 
	 * <pre>
	 * 功能描述：获取当前是主屏幕还是插件屏幕
	 * </pre>
	 * 
	 * @return
	 */
	public int getmCurrentScreen() {
		return mCurrentScreen;
	}

	/**
	 * 
	 * <pre>
	 * 功能描述：是否已经初始化
	 * </pre>
	 * 
	 * @return
	 */
	public boolean isInitAnydoorInfo() {
		return isInitAnydoorInfo;
	}

	/**
	 * Only resets the flag. Context, managers and receiver stay as they are, and a later
	 * initAnydoorInfo runs its whole setup again.
	 */
	public void setIsInitAnydoorInfoFalse() {
		isInitAnydoorInfo=false;
	}
	
	public void setIsCreateAnydoorViewFalse() {
		isCreateAnydoorView = false;
	}
	
	public void setIsfullScreenShade(boolean flag) {
		mIsFullScreenShade = flag;
	}

	/**
	 * 
	 * <pre>
	 * 功能描述：隐藏控件接口
	 * </pre>
	 */
	public void setAnydoorHidden(AnydoorHidden mAnydoorHidden) {

		this.mAnydoorHidden = mAnydoorHidden;
	}
	public void setSsoLoginListener(SsoLoginListener ssoLoginListener) {
		
		this.mSsoLoginListener = ssoLoginListener;
	}
	public SsoLoginListener getSsoLoginListener(){
		return this.mSsoLoginListener;
	}

	/**
	 * Returns the stored override when one exists, else the caller's default: with no entry for
	 * "x", isModuleEnable("x", true) is true.
	 */
	public boolean isModuleEnable(String module, boolean bEnable) {

		boolean enable = bEnable;
		Boolean value = mEnableModules.get(module);
		if (value != null) {
			enable = value.booleanValue();
		}

		return enable;
	}

	public void setModuleEnable(String module, boolean bEnable) {

		// Disabling a module also hides its view. Enabling it leaves any stored view entry
		// unchanged, so a hidden view stays hidden.
		mEnableModules.put(module, Boolean.valueOf(bEnable));
		if (!bEnable) {
			mEnableModuleViews.put(module, Boolean.valueOf(bEnable));
		}
	}

	/**
	 * Same lookup as isModuleEnable, but against the view-visibility map.
	 */
	public boolean isModuleViewVisible(String module, boolean bEnable) {

		boolean enable = bEnable;
		Boolean value = mEnableModuleViews.get(module);
		if (value != null) {
			enable = value.booleanValue();
		}

		return enable;
	}

	public void setModuleViewVisible(String module, boolean bEnable) {

		mEnableModuleViews.put(module, Boolean.valueOf(bEnable));
	}

	public RequestLocationUpdatesListener getRequestLocationUpdatesListener() {

		return mRequestLocationUpdatesListener;
	}

	public void setRequestLocationUpdatesListener(
			RequestLocationUpdatesListener requestLocationUpdatesListener) {

		mRequestLocationUpdatesListener = requestLocationUpdatesListener;
	}

	public UpdateLocationListener getUpdateLocationListener() {

		return mUpdateLocationListener;
	}

	public void setUpdateLocationListener(
			UpdateLocationListener UpdateLocationListener) {

		mUpdateLocationListener = UpdateLocationListener;
	}

	public HashMap<String, String> getSSOSHA1(String key, String vKey) {

		HashMap<String, String> value = null;
		if (mToggle) {
			if (!isInitAnydoorInfo) {
				HFLogger.i(TAG, "anydoor is not initial");
			} else {
				// Returns null when the toggle is off or before initialisation; otherwise it
				// returns the builder's map.
				value = SsoSignBuilder.getSSOSHA1(key, vKey);
			}
		}
		return value;
	}

	public boolean isEnableEdgeTouch() {

		return mEnableEdgeTouch;
	}

	public void setAnydoorViewEnable(boolean enable){
		mAnydoorViewEnable = enable;
	}

	public boolean isAnydoorViewEnable(){
		return mAnydoorViewEnable;
	}

	public void setEnableEdgeTouch(boolean enableEdgeTouch) {

		mEnableEdgeTouch = enableEdgeTouch;
	}

	public OnCallAppFunctionResultListener getOnCallAppFunctionResultListener() {

		return mOnCallAppFunctionResultListener;
	}

	public void setOnCallAppFunctionResultListener(
			OnCallAppFunctionResultListener outListener) {

		mOnCallAppFunctionResultListener = outListener;
	}

	public String getLoginKey() {

		return mLoginKey;
	}

	public void setLoginKey(String loginKey) {

		mLoginKey = loginKey;
	}

	public String getEncryptkey() {

		return mEncryptkey;
	}

	public void setEncryptkey(String Encryptkey) {

		mEncryptkey = Encryptkey;
	}

	public LoginListener getLoginListener() {

		return mLoginListener;
	}

	public void setLoginListener(LoginListener LoginListener) {

		mLoginListener = LoginListener;
	}

	public void setTalkingData(String category, String id,Map<String, String> map){
		if (mToggle) {
			if(!isInitAnydoorInfo){
				HFLogger.i(TAG,"anydoor is not initial");
			}else{
				// Uses the application context stored at init.
				AnydoorTools.recordEvent(getContext(),category,id,map);
			}
		}
	}

	public OnCallAppFunctionListener getOnCallAppFunctionListener() {

		return onCallAppFunctionListener;
	}

	public void setOnCallAppFunctionListener(
			OnCallAppFunctionListener onCallAppFunctionListener) {

		this.onCallAppFunctionListener = onCallAppFunctionListener;
	}

	public boolean isToggle(){
		return mToggle;
	}


	public void setShareData(String key,String value){
		if (mToggle) {
			if(!isInitAnydoorInfo){
				HFLogger.i(TAG,"anydoor is not initial");
			}else{
				// Values are stored encrypted in preferences and read back through getShareData
				// with the same key.
				PreferencesUtils.saveEncryptedString(mContext, key, value);
			}
		}
	}

	public String getShareData(String key){
		String value=null;
		if (mToggle) {
			if(!isInitAnydoorInfo){
				HFLogger.i(TAG,"anydoor is not initial");
			}else{
				// Returns null when the toggle is off or before initialisation.
				value=PreferencesUtils.getEncryptedString(mContext, key);
			}
		}
		return value;
	}

    public void onScollHostView(boolean showAnydoorTop,int blankHeigh,boolean scroll2Top){
    	if (mToggle) {
    		if(!isInitAnydoorInfo){
    			HFLogger.i(TAG,"anydoor is not initial");
    		}else{
    			// The flag picks one of two fixed scroll calls, both with l = -1 and a range of
    			// 20: showing passes t = 20, oldt = 0, and hiding passes t = 0, oldt = 20.
    			if(showAnydoorTop){
            		if(mAnydoorView!=null){
            			mAnydoorView.onScrollChanged(-1, 0, 20, 0, 20);
            		}
            	}else{
            		if(mAnydoorView!=null){
            			mAnydoorView.onScrollChanged(-1, 0, 20, 20, 0);
            		}
            	}
    		}
		}
    }

    public void onScollHostView(int l, ScrollView view, int t, int oldt) {
    	if (mToggle) {
    		if(!isInitAnydoorInfo){
    			HFLogger.i(TAG,"anydoor is not initial");
    		}else{
    			if(mAnydoorView!=null && mAnydoorView.getVisibility() == View.VISIBLE){
    				int h=0;
        			if (view != null && view.getChildCount()>0) {
        				// h is the ScrollView's scrollable range, the child height minus the view
        				// height; for example, 2000 - 800 = 1200.
        				h= view.getChildAt(0).getHeight()-view.getHeight();
            		}
        			// At or before the top, and at or past h, the ScrollView is pinned to that
        			// edge instead of forwarding. Only positions strictly inside are passed on.
        			// With no ScrollView, h stays 0 and every change is forwarded.
        			if (t<=0 && view != null) {
    					view.scrollTo(view.getScrollX(), 0);
    				} else if (t>=h && view != null) {
    					view.scrollTo(view.getScrollX(), h);
    				} else {
    					mAnydoorView.onScrollChanged(l, 0, h, t, oldt);
    				}
        		}
    		}
		}
    }

    /**
     * 
     * <pre>
     * 功能描述：Activity 恢复正常的时候调用
     * </pre>
     * 
     */
    public void onActivityResume() {
    	// Not gated by mToggle; after initialisation it always posts a bus event with code 64.
    	if(!isInitAnydoorInfo){
			HFLogger.i(TAG,"anydoor is not initial");
		}else{
			//判断是否高度有设置过
			EventBus.getDefault().post(new BusEvent(64,null));
			
		}
	}

    /**
     * 
     * <pre>
     * 功能描述：滑动 Anydoor View 中的内容
     * </pre>
     * 
     */
    public void scrollAnydoorViewTo(int x, int y){
    	if (mToggle) {
    		if(!isInitAnydoorInfo){
    			HFLogger.i(TAG,"anydoor is not initial");
    		}else{
    			if(mAnydoorView!=null){
    				// Scrolls the view's content, not its position in the window.
    				mAnydoorView.scrollTo(x, y);
    			}

    		}
    	}
    }
}
