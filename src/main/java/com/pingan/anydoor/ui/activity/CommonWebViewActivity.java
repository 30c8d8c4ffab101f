/*
 * Hosts a full-screen WebView that slides in and loads a URL from its intent, either as a GET or
 * as a POST of URL-encoded sign-in and device fields. While a page loads it shows a loading layer
 * or a no-network panel. actionStart puts the launching view and plugin id in static fields before
 * starting the activity. onCreate reads the intent, builds the views, configures the WebView and
 * registers a close broadcast receiver. Page callbacks post messages to a WebHandler, which runs a
 * 15 second load timeout and a countdown for loading that page script requests. Closing goes
 * through finish2, which can start a plugin config update before finishing.
 */
package com.pingan.anydoor.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewManager;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nineoldandroids.animation.ObjectAnimator;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.R;
import com.pingan.anydoor.control.mgmt.SdkUpdateTime;
import com.pingan.anydoor.common.model.AnydoorInfo;
import com.pingan.anydoor.common.model.LoginInfo;
import com.pingan.anydoor.module.plugin.model.PluginInfo;
import com.pingan.anydoor.util.AnydoorConfig;
import com.pingan.anydoor.util.AnydoorLog;
import com.pingan.anydoor.util.SHASignUtils;
import com.pingan.anydoor.util.bridge.HostJsScope;
import com.pingan.anydoor.util.bridge.InjectedChromeClient;
import com.pingan.anydoor.view.BeanClickLogic;
import com.pingan.anydoor.view.RYMManifestWebView;
import com.pingan.core.manifest.ManifestConfig;
import com.pingan.core.manifest.ManifestWebViewClient;
import com.pingan.frame.tools.PreferencesUtils;
import com.pingan.frame.tools.Tools;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: CommonWebViewActivity.java
 * @Description 通用webview
 */
public class CommonWebViewActivity extends Activity {

	/**
	 * Intent extra keys that actionStart writes and onCreate reads; the URL and METHOD values go
	 * into the static mURL and method fields.
	 */
	public static final String URL = "url";
	public static final String METHOD = "method";
	public static final String BUNDLE_PARAM = "bundle_param";
	private RYMManifestWebView appView;
	private boolean falg = false;
	/**
	 * Static and only ever set to false, so once onPageStarted has shown loading for the start
	 * URL, later instances in the same process skip that step.
	 */
	private static boolean isShowLoading = true;

	/**
	 * Compared with equals in initAppView and in the retry click, so it must be non-null by then.
	 * "post" selects postUrl, and any other value loads with GET.
	 */
	public static String method;

	private static String mURL;

	public static String pluginUid;

	public static String getmURL() {
		if (!TextUtils.isEmpty(mURL) && mURL.contains("file:///")) {
			mURL = "about:blank";
		}
		return mURL;
	}

	public static void setmURL(String mURL) {
		CommonWebViewActivity.mURL = mURL;
	}

	/**
	 * Delay in milliseconds for message 1, which setTimer posts and handleLoading acts on.
	 */
	private long TIME_OUT = 15 * 1000;// 加载网页15秒超时
	/**
	 * handleLoading clears this the first time it fires, so an instance shows the timeout panel at
	 * most once.
	 */
	private boolean isShowToast = true;// 超时处理的标志位 防止重复处理
	/**
	 * Launching view from actionStart; initAppView reads its tag as a PluginInfo.
	 */
	private static View view;
	private LinearLayout mainLayout;
	private RelativeLayout rl_nowifi;
	private View gv_loading_bg;// 加载界面

	/**
	 * These three are reset in initView. Any canMove other than "N" lets scrolling move the close
	 * button, and setWebCloseButton reads direction and position, where position is a percentage
	 * string.
	 */
	public static String canMove = "N";// Y可以移动 "N"不可以
	public static String direction = "right";
	public static String position = "0";
	/**
	 * Seconds left in the message-3 countdown; the loading control listener sets it to 10.
	 */
	private static int loadingtime = 0;
	/**
	 * Display width in pixels, captured in onCreate and used with closeBtnMargin for every close
	 * button position.
	 */
	private static int width;
	private static float closeBtnMargin;
	private static ImageButton closeButton;
	/**
	 * Cached translationX target for startCloseBtnAnim; 0 means it is not computed yet, so the
	 * next call asks getCloseBtnOffset.
	 */
	private double offset = 0;

	private Handler mHandler = new WebHandler(this);

	/**
	 * Download URLs are handed to an ACTION_VIEW intent instead of being fetched inside the
	 * WebView.
	 */
	private DownloadListener downloadListener = new DownloadListener() {

		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	};
	/**
	 * Holds the activity weakly so delayed messages do not keep a finished activity alive. Message
	 * 1 is the timeout check, 2 restarts the timeout, and 3 is one countdown tick.
	 */
	private static class WebHandler extends Handler {
		private final WeakReference<Activity> mActivity;

		public WebHandler(Activity activity) {
			mActivity = new WeakReference<Activity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg == null || mActivity == null || mActivity.get() == null) {
				return;
			}
			Message message;
			switch (msg.what) {
			case 1:
				((CommonWebViewActivity) mActivity.get()).handleLoading();
				break;
			case 2:
				((CommonWebViewActivity) mActivity.get()).setTimer();
				break;
			case 3:
				// Each tick decrements the counter and reposts itself one second later while the
				// count is above zero. Starting from 10, with the first tick at +1s, the tenth
				// tick reaches 0 and hides loading after about ten seconds.
				loadingtime--;
				AnydoorLog.i("adrWebview", "loadingtime = " + loadingtime);
				if (loadingtime > 0) {
					message = obtainMessage();
					message.what = 3;
					sendMessageDelayed(message, 1000);
				} else {
					((CommonWebViewActivity) mActivity.get()).hideLoading();

				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * The order matters. setContentView precedes initView's findViewById calls, initView sets
	 * mainLayout and appView before enterAnim and initAppView use them, and the intent is read
	 * before initAppView needs mURL and method.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置窗口模式为SOFT_INPUT_ADJUST_RESIZE 在显示键盘时，会压缩当前窗口大小。
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setTheme(R.style.Anydoor_Webview_SoftInput_Theme);

		setContentView(R.layout.rym_webview_layout);

		// Right margin of the close button in pixels; it fixes the button's home left edge at
		// width - margin - button width.
		closeBtnMargin = getResources().getDimension(
				R.dimen.rym_webview_closebtn_marginRight);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;

		initView();

		try {
			setmURL(getIntent().getStringExtra(URL));
		} catch (Exception e) {
			AnydoorLog.e("adrWebview", "从intent获取url失败");
		}
		try {
			method = getIntent().getStringExtra(METHOD);
		} catch (Exception e) {
			AnydoorLog.e("adrWebview", "从intent获取method失败");
		}
		enterAnim();

		initAppView();

		// Listens on the application context for the action name built by
		// PAAnydoor.getBroadCastName. onDestroy unregisters it, and a received broadcast closes
		// the screen without the plugin update check.
		IntentFilter closeIntentFilter = new IntentFilter();
		closeIntentFilter.addAction(PAAnydoor
				.getBroadCastName("com.pingan.anydoor.broadcast.close.webview"));
		getApplicationContext().registerReceiver(closeReceiver,
				closeIntentFilter);
	}

	/**
	 * Sets up debugging, clients, user agent and content restrictions, enables the manifest cache
	 * for H5-cacheable plugins, then issues the first load with the chosen method.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	@SuppressWarnings("deprecation")
	private void initAppView() {
		// 支持h5调试功能
		String envtag = AnydoorConfig.getConfig("CONFIG_TAG");
		PluginInfo pi = null;
		// Any config tag other than "prd" turns on remote debugging of WebView contents on KitKat
		// and later; a null tag leaves it off.
		if (envtag != null && !envtag.equals("prd")) {
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
				WebView.setWebContentsDebuggingEnabled(true);
			}

		}
		/**
		 * 禁止缓存
		 */
		appView.clearCache(true);

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			appView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		appView.setWebChromeClient(new InjectedChromeClient(HostJsScope.class));
		appView.setWebViewClient(manifestWebViewClient);

		appView.getSettings().setJavaScriptEnabled(true); // 支持js
		appView.getSettings().setUseWideViewPort(true);
		// Appends "/anyDoor_V" and the configured version to the default user agent, so pages can
		// detect this host.
		appView.getSettings().setUserAgentString(
				appView.getSettings().getUserAgentString()
						+ "/anyDoor_V"
						+ AnydoorConfig.getConfigMap().get(
								"version"));
		appView.setDownloadListener(downloadListener);
		appView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		appView.getSettings().setAppCacheEnabled(false);
		appView.getSettings().setDomStorageEnabled(true);

		// Removes the three JavaScript interface names that older platform WebViews register on
		// their own.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			appView.removeJavascriptInterface("accessibility");
			appView.removeJavascriptInterface("accessibilityTraversal");
			appView.removeJavascriptInterface("searchBoxJavaBridge_");
		}
		appView.getSettings().setPluginState(PluginState.OFF);
		appView.getSettings().setAllowFileAccess(false);
		appView.getSettings().setGeolocationEnabled(false);

		// The plugin info comes from the launching view's tag. When h5Cacheable is "Y" in any
		// case, ManifestConfig is set up for that plugin's uid and H5 base URL.
		if (view != null) {
			pi = (PluginInfo) view.getTag();
		}
		if (pi != null && "Y".equalsIgnoreCase(pi.h5Cacheable)) {
			ManifestConfig.init(getApplicationContext());
			ManifestConfig.setWebAppConfig(pi.pluginUid, true, pi.h5BaseUrl);
		}
		// Clears the stored login return URL. While it stays empty, getUrl().contains("") is true,
		// so goBack always scans the history.
		PreferencesUtils.putString(this, "returnUrl", "");
		// The POST body is getUrlParam's string as bytes. Every value is URL-encoded, so the body
		// is ASCII and an empty body is sent when no SSO data exists.
		if (method.equals("post")) {
			String postData = getUrlParam();
			appView.postUrl(getmURL(), postData.getBytes());
		} else {
			appView.loadUrl(getmURL());
		}
	}

	/**
	 * Moves the close button to position percent of the width, clamped to 0..100. With width 1080,
	 * margin 30, button 60 and "50" on the right, pos is 540 and btnleft is 480, so the
	 * translation target is 480 - 990 = -510. A non-numeric position only logs. onCreate must have
	 * set closeButton and width first.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@SuppressWarnings("deprecation")
	public static void setWebCloseButton() {
		try {
			double per = 0;
			per = Double.parseDouble(position);
			if (per < 0) {
				per = 0;
			}
			if (per > 100)
				per = 100;

			// 点击按钮所在xoffset
			double pos = (width * per) / 100;
			int btnleft = 0, btnright = 0;
			if (direction.equals("right")) {
				// On the right side pos is at least the margin, so position "0" keeps the button
				// at its home spot with translation 0.
				if (pos < closeBtnMargin)
					pos = closeBtnMargin;
				btnleft = (int) (width - pos - closeButton.getWidth());
				btnright = (int) (width - pos);
			} else {
				btnleft = (int) pos;
				btnright = (int) (closeButton.getWidth() + pos);
			}

			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				float os = btnleft
						- (width - closeBtnMargin - closeButton.getWidth());
				ObjectAnimator anim = ObjectAnimator
						.ofFloat(closeButton, "translationX", new float[] {
								closeButton.getTranslationX(), os });
				anim.setInterpolator(new AccelerateInterpolator());
				anim.setDuration(300);
				anim.start();
			} else {
				closeButton
						.layout(btnleft, closeButton.getTop(), btnright,
								closeButton.getBottom());
			}
		} catch (NumberFormatException e) {
			AnydoorLog.i("EXP", e.getMessage());
		}
	}

	/**
	 * Stores the view and plugin id statically before starting the activity, because initAppView
	 * and the analytics calls read them later. The method passed here must be non-null.
	 */
	public static void actionStart(Context context, Bundle bundle,
			String url, String title, String pluginUid, String method,
			View v) {
		view = v;
		PAAnydoor.getInstance().setBeanView(v);
		CommonWebViewActivity.pluginUid = pluginUid;
		Intent intent = new Intent(context, CommonWebViewActivity.class);
		intent.putExtra(URL, url);
		intent.putExtra(BUNDLE_PARAM, bundle);
		intent.putExtra(METHOD, method);
		context.startActivity(intent);
	}

	private ManifestWebViewClient manifestWebViewClient = new ManifestWebViewClient() {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Cancels the pending load timeout, so a finished page never reaches handleLoading.
			if (mHandler != null)
				mHandler.removeMessages(1);
			hideLoading();
			AnydoorLog.i(TAG, "web page loaded");
		};

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Loading shows only when the initial URL starts; every page start, redirects
			// included, sends message 2 to restart the 15 second timeout.
			if (!TextUtils.isEmpty(getmURL())) {
				if (url.equals(getmURL()) && isShowLoading) {
					showLoading();
					isShowLoading = false;
				}
			}

			Message m = new Message();
			m.what = 2;
			mHandler.sendMessage(m);
		};

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			AnydoorLog.i("dh", "无Internet服务，显示无网络连接");

			// Panel changes are posted to the WebView's thread queue so they run on the UI thread.
			view.post(new Runnable() {

				@Override
				public void run() {
					rl_nowifi.setVisibility(View.VISIBLE);
					hideLoading();
				}
			});

		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			super.onReceivedSslError(view, handler, error);
			AnydoorLog.i("zwy", "无Internet服务，显示无网络连接" + error.toString());
			// Any SSL error stops the current load after the base handling.
			appView.stopLoading();
		}
	};

	private BroadcastReceiver closeReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			finish2(false);
		}
	};

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Retry reloads with the same method only when the network is up; otherwise it shows a
			// toast. Settings is started from the application context, which needs
			// FLAG_ACTIVITY_NEW_TASK. Close logs an analytics event and then runs the
			// update-checking finish2.
			int id = v.getId();
			if (id == R.id.btn_retry) {

				if (Tools.isNetworkAvailable(getApplicationContext())) {
					if (!TextUtils.isEmpty(getmURL())) {
						if (method.equals("post")) {
							String postData = getUrlParam();
							appView.postUrl(getmURL(), postData.getBytes());
						} else {
							appView.loadUrl(getmURL());
						}
					}
					rl_nowifi.setVisibility(View.GONE);
					showLoading();
				} else {
					Toast.makeText(getApplicationContext(), "请检查您的网络！",
							Toast.LENGTH_SHORT).show();
				}
			} else if (id == R.id.btn_setting) {
				Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getApplicationContext().startActivity(intent);
			} else if (id == R.id.webview_close) {// 关闭按钮
				Tools.setTalkingData(getApplicationContext(), Tools.getString(
						getApplicationContext(),
						R.string.rym_TalkingData_The_plugin_content_page), Tools
						.getString(getApplicationContext(),
								R.string.rym_TalkingData_The_close_button),
						"Pluginid", pluginUid);
				finish2();
			}
		}
	};

	/**
	 * Runs when the timeout expires. Progress at 0 or below means nothing has loaded, so loading
	 * stops and the no-network panel shows; a page with any progress is left alone.
	 */
	private void handleLoading() {
		if (appView != null && appView.getProgress() <= 0 && isShowToast) {
			isShowToast = false;
			appView.stopLoading();
			hideLoading();
			rl_nowifi.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Removing before posting keeps one pending timeout, so each page start pushes the deadline 15
	 * seconds later.
	 */
	private void setTimer() {
		mHandler.removeMessages(1);
		mHandler.sendEmptyMessageDelayed(1, TIME_OUT);
	}

	@Override
	public void onBackPressed() {
		finish2();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On the initial URL, back closes the screen even when history exists; on any other page
		// with history it goes through goBack.
		if (keyCode == KeyEvent.KEYCODE_BACK && appView.canGoBack()) {
			if (!TextUtils.isEmpty(appView.getUrl())
					&& !TextUtils.isEmpty(getmURL())
					&& appView.getUrl().equals(getmURL())) {
				Tools.setTalkingData(getApplicationContext(), Tools.getString(
						getApplicationContext(),
						R.string.rym_TalkingData_The_plugin_content_page), Tools
						.getString(getApplicationContext(),
								R.string.rym_TalkingData_The_back_button),
						"Pluginid", pluginUid);
				finish2();
			} else {
				goBack();
			}
		} else if (keyCode == KeyEvent.KEYCODE_BACK && !appView.canGoBack())// 用户点击物理后退键
		{
			Tools.setTalkingData(getApplicationContext(), Tools.getString(
					getApplicationContext(),
					R.string.rym_TalkingData_The_plugin_content_page), Tools
					.getString(getApplicationContext(),
							R.string.rym_TalkingData_The_back_button),
					"Pluginid", pluginUid);
			finish2();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	/**
	 * When the current URL and the stored return URL contain one another, the history is scanned
	 * for the first entry containing both "sso.example" and "login/toaLogin.html". If that entry
	 * is index 0 the screen closes; otherwise it jumps to the entry before it. With current index
	 * 4 and the login page at 2, goBackOrForward(-3) lands on index 1. In every other case it
	 * steps back once.
	 */
	private void goBack() {
		// 获取登陆成功页面的url
		String loginSuccessUrl = PreferencesUtils.getString(getApplication(),
				"returnUrl", "");
		AnydoorLog.i("adrWebview", "登录成功页面::" + loginSuccessUrl);
		AnydoorLog.i("adrWebview", "当前页面::" + appView.getUrl());
		if (appView.getUrl().contains(loginSuccessUrl)
				|| loginSuccessUrl.contains(appView.getUrl())) {
			WebBackForwardList webBackForwardList = appView
					.copyBackForwardList();

			// 调用自己平台以后 获得各个页面的url
			String Url = "sso.example";
			String loginUrl = "login/toaLogin.html";

			for (int i = 0; i < webBackForwardList.getSize(); i++) {
				WebHistoryItem webHistoryItem = webBackForwardList
						.getItemAtIndex(i);
				String itemUrl = webHistoryItem.getUrl();
				if (!TextUtils.isEmpty(itemUrl) && itemUrl.contains(Url)
						&& itemUrl.contains(loginUrl)) {
					// 登陆页面是在第一页 直接退出
					if (i == 0) {
						finish2();
						return;
					} else {
						// 将当前页面回退到登陆之前的页面 登陆页面前一页
						int currentIndex = webBackForwardList
								.getCurrentIndex();
						AnydoorLog.i("adrWebview", "登录成功页面与登录前一页相差页::"
								+ (currentIndex - i + 1));
						appView.goBackOrForward(i - 1 - currentIndex);
						return;
					}
				}
			}
		}
		appView.goBackOrForward(-1);

	}

	@SuppressWarnings("deprecation")
	public void finish2(boolean falg) {
		mainLayout.setVisibility(View.GONE);
		appView.destroyDrawingCache();
		appView.removeAllViews();

		PAAnydoor.getInstance().switchToCenterScreen();
		
		if (falg) {
			List<String> needUpdates = SdkUpdateTime
					.getNeedPluginIdList(this);
			if (needUpdates.size() > 0) {
				if (needUpdates.contains(pluginUid)) {
					// 执行一次插件config更新
					SdkUpdateTime.startUpdatePluginDatas(getApplicationContext());
				}

			}
		}
		finish();
		AnydoorLog.i("webview", "webview closed");
	}
	
	/**
	 * Used by the close button and the back key, so these exits check for a plugin update; the
	 * broadcast close skips it.
	 */
	public void finish2(){
		finish2(true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (appView != null) {
			// The cache is cleared on every pause, as well as on create and destroy.
			appView.clearCache(true);// 清除缓存
		}
	}

	public void onDestroy() {
		if (appView != null) {
			appView.destroyDrawingCache();
			appView.removeAllViews();
			appView.clearFormData();
			appView.clearHistory();
			appView.clearCache(true);// 清除缓存
			((ViewManager) appView.getParent()).removeView(appView);
			appView.destroy();
			appView = null;
		}

		// unregisterReceiver throws if the receiver is not registered; any exception here is
		// ignored so super.onDestroy still runs.
		try {
			if (closeReceiver != null) {
				getApplicationContext().unregisterReceiver(closeReceiver);
			}
		} catch (Exception e) {
		}
		super.onDestroy();
		System.gc();
	};

	/**
	 * Resets the static close-button settings left by an earlier instance, picks the no-network
	 * panel or loading by current connectivity, wires the buttons, and hands HostJsScope a
	 * listener tied to this instance.
	 */
	private void initView() {

		canMove = "N";
		direction = "right";
		position = "0";

		gv_loading_bg = findViewById(R.id.pb_loading_bg);

		appView = (RYMManifestWebView) findViewById(R.id.main_web_view);

		closeButton = (ImageButton) findViewById(R.id.webview_close);

		mainLayout = (LinearLayout) findViewById(R.id.main_layout);

		rl_nowifi = (RelativeLayout) findViewById(R.id.rl_nowifi);
		if (!Tools.isNetworkAvailable(getApplicationContext())) {
			rl_nowifi.setVisibility(View.VISIBLE);
			hideLoading();
		} else {
			rl_nowifi.setVisibility(View.GONE);
			showLoading();
		}
		findViewById(R.id.btn_retry).setOnClickListener(onClickListener);
		findViewById(R.id.btn_setting).setOnClickListener(onClickListener);
		closeButton.setOnClickListener(onClickListener);

		webViewScroolChangeListener();

		/** H5界面加载loading状态设置开关 **/
		HostJsScope.setLoadingControlListener(new HostJsScope.LoadingControlListener() {

			@Override
			public void onLoadingControl(int showOrNot) {
				// A value of 0 shows loading and restarts a 10 second countdown through message 3.
				// Any other value hides loading and cancels both the timeout and the countdown.
				if (showOrNot == 0) {
					showLoading();
					mHandler.removeMessages(3);
					loadingtime = 10;
					Message msg = mHandler.obtainMessage();
					msg.what = 3;
					mHandler.sendMessageDelayed(msg, 1000);
				} else {
					hideLoading();
					mHandler.removeMessages(1);
					mHandler.removeMessages(3);
				}

			}
		});
	}

	/**
	 * True while the button is at its configured spot. The scroll listener flips it, so each
	 * direction animates once per crossing of the top.
	 */
	boolean ismove = true;

	/**
	 * isgo true slides the button from its configured spot to home, and false slides it back. On
	 * Honeycomb and later this uses translationX toward the cached offset; earlier versions lay
	 * the button out directly at pos or at home.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void startCloseBtnAnim(boolean isgo) {
		if (offset == 0)
			offset = getCloseBtnOffset();
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			ObjectAnimator anim;
			if (isgo) {
				anim = ObjectAnimator.ofFloat(closeButton, "translationX",
						new float[] { 0, (float) offset });
			} else {
				anim = ObjectAnimator.ofFloat(closeButton, "translationX",
						new float[] { (float) offset, 0 });
			}
			anim.setInterpolator(new AccelerateInterpolator());
			anim.setDuration(300);
			anim.start();
		} else {
			try {
				double per = 0;
				per = Double.parseDouble(position);
				if (per < 0) {
					per = 0;
				}
				if (per > 100)
					per = 100;

				// 点击按钮所在xoffset
				double pos = (width * per) / 100;

				if (!isgo) {
					closeButton.layout((int) pos, closeButton.getTop(),
							(int) (closeButton.getWidth() + pos), closeButton.getBottom());
				} else {
					closeButton.layout((int) (width - closeBtnMargin - closeButton.getWidth()),
							closeButton.getTop(),
							(int) (width - closeBtnMargin), closeButton.getBottom());
				}
			} catch (NumberFormatException e) {
				AnydoorLog.i("EXP", e.getMessage());
			}
		}
	}

	/**
	 * Home left edge minus the button's current window x. Width 1080, margin 30, button 60 and x
	 * 480 give 990 - 480 = 510.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private static double getCloseBtnOffset() {
		int[] loc = new int[2];
		closeButton.getLocationInWindow(loc);
		return ((width - closeBtnMargin - closeButton.getWidth()) - loc[0]);
	}

	private void webViewScroolChangeListener() {
		appView.setOnCustomScroolChangeListener(new RYMManifestWebView.ScrollInterface() {
			@Override
			public void onSChanged(int l, int t, int oldl, int oldt) {
				// With canMove "N", scrolling never moves the button. Otherwise scrolling away
				// from the top (t not 0) sends it home, and returning to t 0 brings it back.
				if (canMove.equals("N")) {
					
				} else {
					if (t == 0) {
						if (!ismove) {
							ismove = true;
							startCloseBtnAnim(false);
						}
					} else {
						if (ismove) {
							startCloseBtnAnim(true);
							ismove = false;
						}
					}
				}
			}
		});
	}

	/**
	 * Slides mainLayout in from one of its own widths to the right over 300 ms. At the end it sets
	 * falg and broadcasts that the bean view opened.
	 */
	private void enterAnim() {
		// 第一个参数 表示动画开始的位移类型 1表示相对自身的宽 2表示相对父控件的宽

		TranslateAnimation ta = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
				0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
				0f);
		ta.setDuration(300);
		ta.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				falg = true;
				BeanClickLogic.sendBeanViewOpenedBroadcast(CommonWebViewActivity.this
						.getApplicationContext());
			}
		});
		mainLayout.startAnimation(ta);
	}

	/**
	 * Reads the status bar dimension id from the platform's internal R$dimen by reflection and
	 * returns 0 when any step fails.
	 */
	@SuppressWarnings("unused")
	private int getStatusBarHeight() {
		Class<?> c = null;
		Object obj = null;
		Field field = null;
		int x = 0, sbar = 0;
		try {
			c = Class.forName("com.android.internal.R$dimen");
			obj = c.newInstance();
			field = c.getField("status_bar_height");
			x = Integer.parseInt(field.get(obj).toString());
			sbar = getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			AnydoorLog.i("EXP", e.getMessage());
		}
		return sbar;
	}

	/**
	 * Builds the form body in a fixed key order: the SSO signature, timestamp and ticket, then
	 * device and app fields. If getSSOSHA1 gives no map it returns an empty string.
	 */
	private String getUrlParam() {
		StringBuffer sb = new StringBuffer();
		LoginInfo loginInfo = PAAnydoor.getInstance().getLoginInfo();
		Map<String, String> ssoMap = SHASignUtils.getSSOSHA1(
				loginInfo.getMamc_sso_ticket(), loginInfo.getKey());
		if (ssoMap == null) {
			return "";
		}
		AnydoorInfo anydoorInfo = PAAnydoor.getInstance().getAnydoorInfo();
		sb.append("SHA1Value=").append(encode(ssoMap.get("SHA1Value")));
		sb.append("&").append("timestamp=").append(encode(ssoMap.get("timestamp")));
		sb.append("&").append("SSOTicket=").append(encode(ssoMap.get("ssoTicket")));
		sb.append("&").append("deviceId=").append(encode(anydoorInfo.devicedId));
		sb.append("&").append("deviceType=").append(encode(anydoorInfo.deviceType));
		sb.append("&").append("osVersion=").append(encode(anydoorInfo.osVersion));
		sb.append("&").append("anyDoorSdkVersion=").append(encode(anydoorInfo.sdkVersion));
		sb.append("&").append("appVersion=").append(encode(anydoorInfo.appVersion));
		sb.append("&").append("appId=").append(encode(anydoorInfo.appId));
		String urlParams = sb.toString();
		return urlParams;
	}

	/**
	 * UTF-8 URL-encoding. A null value makes URLEncoder throw, so a missing field becomes an empty
	 * string after a log line.
	 */
	private String encode(String str) {
		try {
			return URLEncoder.encode(str, "UTF-8");
		} catch (Exception e) {
			AnydoorLog.i("EXP", e.getMessage());
		}
		return "";
	}

	private void showLoading() {
		gv_loading_bg.setVisibility(View.VISIBLE);
	}

	private void hideLoading() {
		gv_loading_bg.setVisibility(View.GONE);
	}

	/**
	 * Brings this activity's task to the front with no flags; below Honeycomb it does nothing.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void goTopTask() {
		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		int taskId = getTaskId();

		int flags = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			activityManager.moveTaskToFront(taskId, flags);
		}

	}
}
