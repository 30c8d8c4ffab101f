/*
 * Shows one plugin's H5 page in a full-screen WebView and manages the native controls around it.
 * onCreate reads the plugin and an optional redirect url from the intent, builds a frame holding
 * the web view, a bottom bar, a loading view and a close button, slides the frame in, and then
 * loads the page by GET or by a POST carrying signed login parameters. Page callbacks, a static
 * loading-control listener and download tasks post BusEvents onto EventBus, and onEventMainThread
 * routes them to loading, navigation, close-button and exit handling. The flags backPressed,
 * retryPage, isLoadingFinish and retry are shared between these paths, and onDestroy unregisters
 * the listeners and tears the views down.
 */
package com.pingan.anydoor.hybrid.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.webkit.DownloadListener;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.garnonia.hyperion.core.hfeventbus.event.EventBus;
import com.garnonia.hyperion.core.hfhybird.HFJsCallbackParam;
import com.garnonia.hyperion.core.hflog.HFLogger;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.R;
import com.pingan.anydoor.common.ADConfigManager;
import com.pingan.anydoor.common.bizmsg.CommonBusinessManager;
import com.pingan.anydoor.common.db.AnydoorDatabase.IconTable;
import com.pingan.anydoor.common.eventbus.BusEvent;
import com.pingan.anydoor.common.model.AnydoorInfo;
import com.pingan.anydoor.common.model.LoginInfo;
import com.pingan.anydoor.common.utils.AnydoorTools;
import com.pingan.anydoor.common.utils.AppResources;
import com.pingan.anydoor.common.utils.PreferencesUtils;
import com.pingan.anydoor.common.utils.ReflectionUtils;
import com.pingan.anydoor.common.utils.SsoSignBuilder;
import com.pingan.anydoor.common.utils.reflect.AnydoorShareViewMgrProxy;
import com.pingan.anydoor.hybrid.bridge.ADH5IfCommon;
import com.pingan.anydoor.hybrid.bridge.ADH5IfShare;
import com.pingan.anydoor.hybrid.bridge.ADH5LoadingControl;
import com.pingan.anydoor.hybrid.model.H5ConfigModel;
import com.pingan.anydoor.hybrid.view.BottomBarView;
import com.pingan.anydoor.hybrid.view.HybridEventsBus;
import com.pingan.anydoor.hybrid.view.HybridWebView;
import com.pingan.anydoor.hybrid.view.loadingAnimation.GameLoadingView;
import com.pingan.anydoor.hybrid.view.loadingAnimation.LoadingTalkDataReporter;
import com.pingan.anydoor.module.app.AppDownloader;
import com.pingan.anydoor.module.pcenter.PersonalCenterManager;
import com.pingan.anydoor.module.plugin.PluginManager;
import com.pingan.anydoor.module.plugin.model.PluginInfo;
import com.pingan.anydoor.module.share.ShareDataListener;
import com.pingan.anydoor.module.voice.ADVoiceManager;
import com.pingan.core.manifest.ManifestCacheHelper;
import com.pingan.core.manifest.ManifestWebViewClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * The page url is taken from the plugin info; a non-null redirectUrl
 * replaces it.
 */
public class CacheableWebViewActivity extends BaseActivity {
	private static final String TAG = "CacheableWebViewActivity";

	/**
	 * Read from the "plugin" intent extra in onCreate and onNewIntent, and set to null in
	 * onDestroy; layout, loading and loading-control callbacks all depend on it being set.
	 */
	protected PluginInfo pluginInfo = null;
	protected FrameLayout container = null;
	protected WebView webView = null;
	protected GameLoadingView loadingView = null;
	private ImageButton mImgBtn = null;
	private BottomBarView bottomBar = null;
	/**
	 * Set when the back key steps back through history, so that a later loadPluginUrl skips its
	 * GET reload; cleared by onPageFinished, retryLoading and onNewIntent.
	 */
	private boolean backPressed = false;
	/**
	 * Display width in pixels, set only by measureScreenWidth; it stays 0 when pluginInfo was null
	 * in initLayout, which makes every moveCloseButton distance 0.
	 */
	private int screenWidth = 0;
	/**
	 * Becomes true only in onWebViewLoadingFinished when no retry is pending; the timeout runnable
	 * and the footer-display event both read it.
	 */
	boolean isLoadingFinish = false;
	/**
	 * Set by retryLoading; the next startWebViewLoading clears it without showing the loading
	 * view, and while it is set onWebViewLoadingFinished does not mark loading as finished.
	 */
	private boolean retryPage = false;
	/**
	 * When non-null, loadPluginUrl loads this url in place of any plugin url.
	 */
	private String  redirectUrl;
	protected AnydoorShareViewMgrProxy shareViewMgr;
	private ShareDataListener shareDataListener;

	/**
	 * These three are overwritten by event 31 from an H5ConfigModel; mPosition is a percentage
	 * string that moveCloseButton parses, and closeBtnAlign selects "right" or "left" placement.
	 */
	protected String h5Flag = "N";
	private String closeBtnAlign = "right";
	private String mPosition = "0";
	/**
	 * Passed through to showShareUI each time the page updates its share data.
	 */
	protected boolean enabled = true;

	private int pendingState;
	/**
	 * 0 lets the next page error trigger one reload of the plugin url; it is set to 1 after that
	 * reload and back to 0 once a page finishes.
	 */
	private int retry;
	private String pendingShareUrl;
	private String pendingSharePath;
	/**
	 * Right margin of the close button in pixels, reused by moveCloseButton to compute the
	 * button's resting x position.
	 */
	private int closeBtnMarginRight;
	/**
	 * Last translationX target computed by moveCloseButton; animateCloseButton(false) animates
	 * back to it.
	 */
	private float translationOffset = 0;

	/**
	 * With a null intent nothing is set up and no content view is set. The extras are read before
	 * initLayout because the close button, the content view and the loading view are created only
	 * when pluginInfo is non-null, and initLayout must run before loadPluginUrl so that webView
	 * exists.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		HFLogger.d(TAG, "onCreate(), intent = " + intent);

		if (null != intent) {
			LoadingTalkDataReporter.getInstance().enabled = false;
			// Registering here lets onEventMainThread receive the events posted by the
			// loading-control listener, the download tasks and the page's event bus; onDestroy
			// unregisters.
			EventBus.getDefault().register(this);
			
			try {
				// Obtain the plugin information transferred from an upper
				// level.
				pluginInfo = (PluginInfo)intent.getSerializableExtra("plugin");
				redirectUrl = intent.getStringExtra("redirectUrl");
			} catch(Exception e) {
				// A failed cast or read leaves pluginInfo or redirectUrl unchanged, so the layout
				// is built without the plugin-dependent parts.
				HFLogger.e(TAG, e.toString());
			}

			initLayout();

			// Open animation.
			startOpenAnimation();
			loadPluginUrl();

			// Set share listener for H5 plugin.
			shareDataListener = new ShareDataListener() {
				@Override
				public void onUpdate(String shareTitle, String shareDesc, String linkUrl, String shareImgUrl) {
					try {
						if (null == shareViewMgr) {
							shareViewMgr = new AnydoorShareViewMgrProxy();
						}
						shareViewMgr.showShareUI(CacheableWebViewActivity.this, enabled, shareTitle,
								shareDesc, linkUrl, shareImgUrl);
					} catch (RuntimeException e) {
						HFLogger.e("H5ShareDataListener.onUpdate()", e);
					}
				}
			};
			// The same listener instance is passed to unregH5ShareDataListener in onDestroy.
			ADH5IfShare.regH5ShareDataListener(shareDataListener);

			// Event 68 is posted only when the current screen is 0, while onDestroy posts event 69
			// unconditionally.
			if (PAAnydoor.getInstance().getmCurrentScreen() == 0) {
				EventBus.getDefault().post(new BusEvent(68, null));
			}
		}
	}

	// Initializing the layout of the activity.
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void initLayout() {
		// requestWindowFeature has to run before setContentView further down, otherwise Android
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		FrameLayout.LayoutParams fullLayParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		fullLayParams.gravity = Gravity.CENTER;

		// Web view container.
		container = new FrameLayout(CacheableWebViewActivity.this);
	    webView = createWebView(CacheableWebViewActivity.this); // Instantiation Webview
	    
		// Set the layout parameter of the web view.
		container.addView(webView, fullLayParams);

		// Create bottomBar.
		bottomBar = createBottomBar(CacheableWebViewActivity.this);

		container.addView(bottomBar, fullLayParams);

		loadingView = createLoadingView(CacheableWebViewActivity.this);

		// createLoadingView returns null when pluginInfo is null, so the loading view is optional
		// here and everywhere else.
		if (null != loadingView) {
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			layoutParams.gravity = Gravity.CENTER;
			container.addView(loadingView, layoutParams);
		}

		// Without resources the activity finishes at once and none of the close-button or content
		// setup runs.
		Resources res = AppResources.getResources();

		if (null != res) {
			// Set LayoutParams, closeBtnMarginRight is also used to move the close button
			int closeBtnWidth = (int) res
					.getDimension(R.dimen.rym_webview_closebtn_width);
			closeBtnMarginRight = (int) res
					.getDimension(R.dimen.rym_webview_closebtn_marginRight);
			int closeBtnMarginTop = (int) res
					.getDimension(R.dimen.rym_webview_closebtn_marginTop);
			FrameLayout.LayoutParams closeLParams = new FrameLayout.LayoutParams(
					closeBtnWidth, closeBtnWidth);
			closeLParams.gravity = Gravity.TOP | Gravity.RIGHT;
			closeLParams.topMargin = closeBtnMarginTop;
			closeLParams.rightMargin = closeBtnMarginRight;
			
			// Set closeBtn
			mImgBtn = new ImageButton(CacheableWebViewActivity.this);
			mImgBtn.setContentDescription("closeButton");
			mImgBtn.setBackgroundDrawable(res
					.getDrawable(R.drawable.rym_anydoor_webview_close_btn));
			
			// With a null pluginInfo the close button is not added, the width is not measured and
			// setContentView is never called, so the window stays empty until something finishes
			// it.
			if (null != pluginInfo) {
				mImgBtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Response event of clicking close btn
						finish();
					}

				});
				
				container.addView(mImgBtn, closeLParams);
				measureScreenWidth();
				// inSidebar fitsSystemWindows
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					container.setFitsSystemWindows(true);
				}
				// Display container.
				setContentView(container, fullLayParams);
 
				// Set plugin id for container.
				container.setTag(pluginInfo.pluginUid);
			}
		} else {
			finish();
		}
	}

	// Slide the container in from the right.
	private void startOpenAnimation() {
		// Moves from an x offset of 100% of the container's own width to 0, so the page slides in
		// from the right edge over 300 ms.
		final TranslateAnimation transAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				1F, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0);
		transAnim.setDuration(300);
		transAnim.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				transAnim.cancel();
			}

		});

		if (null != container) {
			container.startAnimation(transAnim);
		}
	}

	private void measureScreenWidth() {
		DisplayMetrics dm = new DisplayMetrics();

		if(null != getWindowManager() && null != getWindowManager().getDefaultDisplay()) {
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			screenWidth = dm.widthPixels;
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private WebView createWebView(Context context) {
		HybridWebView view = null;
		
	    // Remote WebView debugging is turned on only on KitKat and later when the "environment"
	    // config is set and differs from "prd".
	    String env = ADConfigManager.getInstance().getConfig("environment");
	    if(!(TextUtils.isEmpty(env) || "prd".equals(env)) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
	        WebView.setWebContentsDebuggingEnabled(true);
	    }
	    // The listener is held statically by ADH5IfCommon and captures this activity; its start
	    // and stop callbacks post events 27 and 28, which onEventMainThread routes to
	    // startWebViewLoading and onWebViewLoadingFinished. onDestroy clears it.
	    ADH5IfCommon.setLoadingControlListener(new ADH5LoadingControl() {
	        @Override
	        public void stopLoading() {
	            EventBus.getDefault().post(new BusEvent(28, null));
	        }
	        
	        @Override
	        public void startLoading() {
	            EventBus.getDefault().post(new BusEvent(27, null));
	        }
	        
	        @Override
	        public String msgUid() {
	            return pluginInfo.pluginUid;
	        }
	        
	        @Override
	        public String msgUrl() {
	            return null;
	        }

	        @Override
	        public void setLoadingform(int type) {
	        	loadingView.startLoading(type);
	        }
	    });

		if (null != context) {
		    view = new HybridWebView(context); // Instantiation Webview
	        // Set UA: the default UA followed by "/anyDoor_V" and the SDK version
			view.getSettings().setUseWideViewPort(true);
			// The agent becomes the default one with "/anyDoor_V" and the "version" config value
			// appended directly after it.
			view.setHFWebViewUserAgent(view.getSettings().getUserAgentString() + "/anyDoor_V" + 
					ADConfigManager.getInstance().getConfig("version"));
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			}
			// Both listener fields are initialised by field initialisers, which run when the
			// activity is constructed, so they are non-null by the time onCreate calls this.
			view.setDownloadListener(downloadListener);
	        view.setWebViewClient(webViewClient);
	        view.getSettings().setLoadWithOverviewMode(true);
	        // set Listener
	        setupWebViewListener(view);
			// Manifest caching for the plugin is registered only when h5Cacheable equals "Y",
			// compared case-insensitively.
			if (null != pluginInfo && "Y".equalsIgnoreCase(pluginInfo.h5Cacheable)) {
				ManifestCacheHelper.registerApp(pluginInfo.pluginUid, true, pluginInfo.h5BaseUrl);
			}
			
	        // Clears any stored "returnUrl" each time a web view is created.
	        PreferencesUtils.saveString(context, "returnUrl", "");
		}
		return view;
	}

	// Set Listener
	private void setupWebViewListener(HybridWebView view) {
	    // Translates page requests into web-view calls or BusEvents, which reach onEventMainThread
	    // on the main thread.
	    view.eventsBus = new HybridEventsBus() {
	        @Override
	        public void callEvent(int type, String url) {
	            switch (type) {
	                case MTK_CANGOBACK:
	                    // Return event
	                    webView.goBack();
	                    break;
	                case MTK_EXITWITHACTION:
	                    if (!TextUtils.isEmpty(url)) {
	                        // Event 29 ends up in onEventMainThread, which compares the url with
	                        // the two redirecttosdknativeplugin targets.
	                        EventBus.getDefault().post(new BusEvent(29, url));
	                    }
	                    break;
	                case MTK_WEBBACKORFORWARD:
	                    // The url argument carries a history step count; a non-numeric value makes
	                    // Integer.valueOf throw a NumberFormatException that is not caught here.
	                    EventBus.getDefault().post(new BusEvent(50, Integer.valueOf(url)));
	                    break;
	                case MTK_CLOSEBTN:
	                    // Show or hidden close button
	                    EventBus.getDefault().post(new BusEvent(55, url));
	                    break;
	                case MTK_FOOTERBUTTONDISPLAY:
	                    // Show or hidden bottomBar
	                    if ("y".equals(url) && isLoadingFinish) {
	                        showBottomBar();
	                    } else {
	                        hideBottomBar();
	                    }
	                    break;
	                case MTK_JUMPTO:
	                    if (!TextUtils.isEmpty(url)) {
	                        webView.loadUrl(url);
	                    }
	                    break;
	                default:
	                    break;
	            }
	        }
	    };
	}

	// Set web view client
	private ManifestWebViewClient webViewClient = new ManifestWebViewClient() {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Only urls ending exactly in ".pdf" are caught, so "a.PDF" or "a.pdf?x=1" load
			// normally; matched urls are downloaded and opened externally.
			if (isPdfUrl(url)) {
				// Do not start a new activity to show pdf, download it instead
				new DownloadFileTask().execute(url);
				return true;
			}
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// A completed page re-arms the single error retry and lets loadPluginUrl reload by GET
			// again.
			retry = 0;
			backPressed = false;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Only the first error since the last finished page reloads, and it reloads the plugin
			// url rather than failingUrl; e.g. two errors in a row give one reload.
			if(0 == retry) {
				loadPluginUrl();
				retry = 1;
			}
		}
	};

	private DownloadListener downloadListener = new DownloadListener() {
	    
		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		    HFLogger.i("CacheableWebViewActivity", "-----url=" + url);
	        // Every download the page starts goes through DownloadFileTask, whatever its mime type
	        // or length.
	        new DownloadFileTask().execute(url);
		}
	};

	public final Intent createOpenFileIntent(File file) {
		Uri uri = Uri.fromFile(file);
		String type = getMimeType(file);

		HFLogger.i("tag", "type=" + type);

		Intent openIntent = new Intent(Intent.ACTION_VIEW);
		openIntent.addCategory(Intent.CATEGORY_DEFAULT);
		openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		openIntent.setDataAndType(uri, type);

		return openIntent;
	}

	// MIME type from the file extension
	private static String getMimeType(File file) {
		String type = "";

		if (null == file) {
			type = "";
		} else {
			String fName = file.getName();
			if (TextUtils.isEmpty(fName)) {
				type = "";
			} else {
				String s = fName.substring(fName.lastIndexOf(".") + 1, fName.length());
				if (TextUtils.isEmpty(s)) {
					type = "";
				} else {
					s = s.toLowerCase();
					if (s.equals("pdf")) {
						type = "application/pdf";
					} else if (s.equals("m4a") || s.equals("mp3") || s.equals("mid") || 
							s.equals("xmf") || s.equals("ogg") || s.equals("wav")) {
						type = "audio/*";
					} else if (s.equals("3gp") || s.equals("mp4")) {
						type = "video/*";
					} else if (s.equals("jpg") || s.equals("gif") || s.equals("png") || 
							s.equals("jpeg") || s.equals("bmp")) {
						type = "image/*";
					} else if (s.equals("apk")) {
						type = "application/vnd.android.package-archive";
					} else {
						type = "*/*";
					}
				}
			}
		}

		return type;
	}

	// Downloading task
	final class DownloadFileTask extends AsyncTask<String, Void, String> {
		private CacheableWebViewActivity activity;

		public DownloadFileTask() {
			super();
			activity = CacheableWebViewActivity.this;
		}

		@Override
		protected String doInBackground(String... params) {
			String fileName = null;

			if (null != params) {
				// Only the first url is used.
				String downloadUrl = params[0];

				if (!TextUtils.isEmpty(downloadUrl)) {
					String name = URLDecoder.decode(downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1));

					HFLogger.i(TAG, "fileName=" + name);
					File saved = new File(Environment.getExternalStorageDirectory(), name);

					// Names that resolve outside external storage after decoding, such as one
					// containing "../", are refused and reported as a failure.
					if (!isWithinDir(Environment.getExternalStorageDirectory(), saved)) {
						HFLogger.i(TAG, "The file name points outside the SD card directory.");
						return null;
					}

					// An existing file with the same name is reported as saved and opened without
					// downloading again.
					if (saved.exists()) {
						HFLogger.i(TAG, "The file has already exists.");
						return name;
					}

					DefaultHttpClient client = new DefaultHttpClient();
					try {
						HttpResponse response = client.execute(new HttpGet(downloadUrl));

						// Any status other than 200 leaves fileName null, which onPostExecute
						// reports as a failure.
						if (200 == response.getStatusLine().getStatusCode()) {
							InputStream inputStream = response.getEntity().getContent();

							// Save to sdCard
							saveStreamToSdCard(name, inputStream);
							inputStream.close();
							// saveStreamToSdCard can return without writing (no mounted media, bad
							// path) or delete a partial file, so success is judged by whether the
							// file now exists.
							if (saved.exists()) {
								fileName = name;
							}
						}
					} catch (Exception e) {
						HFLogger.e(e);
					} finally {
						// Runs on success and failure alike so the client's connections are
						// released.
						client.getConnectionManager().shutdown();
					}
				}
			}

			return fileName;

		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Balances the event 27 from onPreExecute so the loading view is told loading finished
			// whether or not the download succeeded.
			EventBus.getDefault().post(new BusEvent(28, null));

			if (null == result) {
				Toast toast = Toast.makeText(activity, "连接错误！请稍后再试！", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();

				return;
			}

			Toast toast = Toast.makeText(activity, "已保存到SD卡。", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();

			// Opening can fail when no app handles the type; the exception is only logged after
			// the saved toast has already shown.
			try {
				File file = new File(Environment.getExternalStorageDirectory(), result);
				HFLogger.i("tag", "Path=" + file.getAbsolutePath());
				Intent openIntent = activity.createOpenFileIntent(file);
				activity.startActivity(openIntent);
			} catch (Exception e) {
				HFLogger.e(e);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			EventBus.getDefault().post(new BusEvent(27, null));
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}

	/**
	 * Writes only when external storage is MEDIA_MOUNTED, copying in 2048-byte chunks; the caller
	 * keeps ownership of the input stream and closes it.
	 */
	public static void saveStreamToSdCard(String fileName, InputStream inputStream) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File sdCardDir = Environment.getExternalStorageDirectory();
			File file = new File(sdCardDir, fileName);
			if (!isWithinDir(sdCardDir, file)) {
				HFLogger.i(TAG, "The file name points outside the SD card directory.");
				return;
			}
			FileOutputStream fos = null;

			try {
				fos = new FileOutputStream(file);
				byte[] b = new byte[2048];
				int j = 0;

				while ((j = inputStream.read(b)) != -1) {
					fos.write(b, 0, j);
				}

				fos.flush();
			} catch (FileNotFoundException e) {
				HFLogger.e(e);
			} catch (IOException e) {
				HFLogger.e(e);
				// A read or write failure removes the partial file, so callers checking exists()
				// see a failure.
				file.delete();
			} finally {

				if (null != fos) {
					try {
						fos.close();
					} catch (IOException e) {
						HFLogger.e(e);
					}
				}
			}
		} else {
			HFLogger.i(TAG, "NO SDCard.");
		}
	}
	
	// Whether file lies below dir once both paths are resolved
	private static boolean isWithinDir(File dir, File file) {
		try {
			String base = dir.getCanonicalPath();
			String path = file.getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return path.startsWith(prefix);
		} catch (IOException e) {
			HFLogger.e(e);
			return false;
		}
	}

	private static boolean isPdfUrl(String url) {
		if (url != null && url.endsWith(".pdf")) {
			return true;
		} else
			return false;
	}

	/**
	 * Only exact "y" and "n" change anything; "n" uses INVISIBLE so the button keeps its layout
	 * space, and other values leave it as it is.
	 */
	private void updateCloseButtonVisibility(String flag) {
		if (null != mImgBtn && !TextUtils.isEmpty(flag)) {
			if (flag.equals("y")) {
				mImgBtn.setVisibility(View.VISIBLE);
			} else if (flag.equals("n")) {
				mImgBtn.setVisibility(View.INVISIBLE);
			}
		}
	}

	// Part of the url before '?', or "" if the url is null
	private static String stripQuery(String url) {
		String targetUrl = "";

		if (null != url) {
			String[] parts = url.split("[?]");

			if (null != parts && parts.length > 0) {
				targetUrl = parts[0];
			}
		}

		return targetUrl;
	}

	/**
	 * Does nothing unless both the web view and pluginInfo exist. The blank page is posted, so it
	 * runs after this event, and it reads the field at run time so a web view destroyed in between
	 * is skipped.
	 */
	private void exitWithAction(WebView webView, String classPath, String method) {
		if (null != webView && null != pluginInfo) {
			// Load a blank page before the web view is destroyed
			webView.post(new Runnable() {

				@Override
				public void run() {
					WebView current = CacheableWebViewActivity.this.webView;
					if (null != current) {
						current.loadUrl("about:blank");
					}
				}

			});

			// Calls getInstance on the named class and then the given method through reflection;
			// empty names, as the personal-center path passes, skip this.
			if (!TextUtils.isEmpty(classPath) && !TextUtils.isEmpty(method)) {

				ReflectionUtils.getInstance().invokeStaticThenMethod(classPath,
								method, "getInstance");
			}

			// Remove all child views
			ViewGroup viewGroup = (ViewGroup)getWindow().getDecorView();
			// Clears the decor view so the page vanishes at once rather than during the finish
			// transition.
			viewGroup.removeAllViews();
			finish();
		}
	}

	@Override
    protected void onDestroy() {
        HFLogger.d(TAG, "onDestroy()");
        super.onDestroy();
		EventBus.getDefault().post(new BusEvent(69, null));
		// Must run before pluginInfo is nulled below; messages are updated only for a plugin uid
		// the icon table lists as having messages.
		List<String> plugInUid=IconTable.getPluginUidsWithMessage();
		if (pluginInfo!=null&&plugInUid.contains(pluginInfo.pluginUid)) {
			CommonBusinessManager.getInstance().updateMessages(pluginInfo.pluginUid);
		}
		
		LoadingTalkDataReporter.getInstance().setMode("y");
		// Unregistering before teardown stops bus events from reaching views that are about to be
		// nulled.
		EventBus.getDefault().unregister(this);
		
		if (null != webView) {
		    HFLogger.d(TAG, "onDestroy() mWebView != null");
			// Clear resource
			Object pluginUid = webView.getTag();
			// The "voice" tag is set by event 53; only then is the voice manager cleared, through
			// reflection.
			if(null != pluginUid && "voice".equals(pluginUid)) {
				ReflectionUtils.getInstance().invokeStaticThenMethod("com.pingan.anydoor.module.voice.ADVoiceManager", 
					"clear", "getInstance");
			}
			// Detaching the listeners first stops callbacks into this activity while the web view
			// is torn down.
			webView.setDownloadListener(null);
			webView.setWebChromeClient(null);
			webView.setWebViewClient(null);
			
			// Stop all queued handler callbacks
			 if (null != webView.getHandler()) {
				 // Drops pending runnables on the web view's handler, such as the loading timeouts
				 // and the blank-page load.
				 webView.getHandler().removeCallbacksAndMessages(null);
			   }
			 
			// Main logic: detach from the parent view.
			 ViewParent parent = webView.getParent(); 
			 
			 // A WebView still attached to a parent should not be destroyed, so it is removed
			 // first.
			 if (null != parent && parent instanceof ViewManager) { 
			    ((ViewManager) parent).removeView(webView); 
			 } 
	        
	        // Destroy webView
			webView.destroy();
			webView = null;
		}

		if (null != container) {
			container.clearAnimation();
			container.removeAllViews();
			container = null;
		}

		if (null != loadingView) {	
		    if (null != loadingView) {
		        loadingView.stopGameLoading();
		    }
		    
			loadingView.destroyLoadingView();
			loadingView = null;
		}

		if (null != bottomBar) {
			bottomBar.removeAllViews();
			bottomBar = null;
		}

		if (null != mImgBtn) {
			mImgBtn.setBackgroundDrawable(null);
			mImgBtn = null;
		}
		// Release memory
		webViewClient = null;
		downloadListener = null;
	    pluginInfo = null;
		redirectUrl = null;
		PAAnydoor.getInstance().setUpdateLocationListener(null);
		// These shared listeners would otherwise keep referring to this destroyed activity.
		ADH5IfCommon.setLoadingControlListener(null);
		AppDownloader.getInstance().clearListener(null);
		
		ADH5IfShare.unregH5ShareDataListener(shareDataListener);
		shareDataListener = null;
		
		if (null != shareViewMgr) {
			shareViewMgr.release();
			shareViewMgr = null;
		}
	}
	
	// Response to the event to control the H5 view;
	public void onEventMainThread(BusEvent event) {
		switch (event.getType()) {
		    case 2:
		        // Share data is forwarded as event 19 unless the web view is in voice mode; the
		        // activity finishes either way.
		        String shareParam = event.getParam().toString();
		        if (!TextUtils.isEmpty(shareParam) && null != webView && !"voice".equals(webView.getTag())) {
		            EventBus.getDefault().post(new BusEvent(19, pluginInfo, shareParam));
		        }
		        finish();
		        break;
		    case 16:
		        retryLoading();
		        break;
		    case 17:
		        openSystemSettings();
		        break;
		    case 23:
		        webView.loadUrl((String) event.getParam());
		        break;
		    case 27:
		        startWebViewLoading();
		        break;
		    case 28:
		        onWebViewLoadingFinished();
		        break;
		    case 29:
		        String url = (String)event.getParam();
		        if (null != url) {
					// Only these two urls trigger an exit; any other url only has its web-view tag
					// cleared.
					if ("redirecttosdknativeplugin://wifi".equals(url)) {
						exitWithAction(webView, "com.pingan.anydoor.module.wifi.ADWIFIManager", "openWIFI");
					} else if ("redirecttosdknativeplugin://personalcenter".equals(url)) {
						PersonalCenterManager pManager = PersonalCenterManager.getInstance();
						PersonalCenterManager.getInstance();
						LoginInfo pinganInfo = PAAnydoor.getInstance().getLoginInfo();
						pManager.requestPersonalInfo(null != pinganInfo ? pinganInfo.getMamc_sso_ticket() : "");

						exitWithAction(webView, "", "");
					}

					// Remove tag of webView
					webView.post(new Runnable() {
						@Override
						public void run() {
							if (null != webView) {
								webView.setTag(null);
							}
						}
					});
				}

		        break;
		    case 30:
		        if (null != loadingView) {
		            loadingView.showLoadingFialure();
		        }
		        
		        // The failure view is shown before loading is stopped.
		        webView.stopLoading();
		        break;
		    case 31:
		        Object configParam = event.getParam();
		        if (configParam instanceof H5ConfigModel) {
		            H5ConfigModel config = (H5ConfigModel) configParam;
		            // Only an H5ConfigModel parameter is applied; the close button is moved at
		            // once using the new position and alignment.
		            h5Flag = config.h5Flag;
		            mPosition = config.position;
		            closeBtnAlign = config.align;
		            moveCloseButton();
		        }
		        break;
		    case 49:
		        finish();
		        break;
		    case 50:
		        // The parameter is a signed history step count, e.g. -2 goes back two pages.
		        webView.goBackOrForward((Integer)event.getParam());
		        break;
		    case 53:
		        // Tagging the web view as "voice" suppresses the loading view and the bottom bar
		        // and makes onDestroy clear the voice manager.
		        webView.setTag("voice");
		        final HFJsCallbackParam jsCallback = (HFJsCallbackParam)event.getParam();
		        final String msgUid = pluginInfo.pluginUid;
		        ADVoiceManager.getInstance().showVoiceView(CacheableWebViewActivity.this,
					    jsCallback, msgUid);
		        
		        break;
		    case 55:
		        String closeBtnFlag = (String)event.getParam();
				updateCloseButtonVisibility(closeBtnFlag);
		        break;
		    default:
		        break;
		}
	}

	/**
	 * The flags are reset before the network check, so when offline only a toast appears and
	 * retryPage stays set until the next startWebViewLoading.
	 */
	private void retryLoading() {
		retryPage = true;
		isLoadingFinish = false;
		backPressed = false;
		HFLogger.i("zl5711", "WebView RETRY page ");
		if(AnydoorTools.isNetworkAvailable(CacheableWebViewActivity.this)){
			loadPluginUrl();
			if(null != bottomBar) {
				bottomBar.setBarVisibility(View.GONE);
			}
		} else{
			Toast.makeText(CacheableWebViewActivity.this, "请检查您的网络！", Toast.LENGTH_SHORT).show();
		}
	}

	private void openSystemSettings() {
		Intent intent = new Intent(Settings.ACTION_SETTINGS);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// Checking for a resolving activity avoids an ActivityNotFoundException on devices without
		// a settings screen.
		if (null != intent.resolveActivity(getPackageManager())) {
			startActivity(intent);
		} else {
			HFLogger.e("WebViewNetworkView", "机型不支持打开设置界面！");
		}
	}

	// Move the close button to the position set by the H5 page
	private void moveCloseButton() {
		try {
			// e.g. width 1080, margin 30, button 60, "right" with position "10": distance 108,
			// offsetTo 1080-108-60=912, resting x 1080-30-60=990, so translationOffset is -78.
			double precentage = Double.parseDouble(mPosition);
			double distance = 0;
			// Position is clamped to 0..100 percent; a non-numeric value is caught below and the
			// button does not move.
			if(precentage < 0) {
				precentage = 0;
			}
			if(precentage > 100) {
				precentage = 100;
			}
			distance = (precentage * screenWidth) / 100;
			int offsetTo = 0;
			if(closeBtnAlign.equals("right")) {
				// For right alignment the distance is at least the right margin, so positions near
				// 0 leave the button at its resting place.
				if(distance < closeBtnMarginRight) {
					distance = closeBtnMarginRight;
				}
				offsetTo = (int) (screenWidth - distance - mImgBtn.getWidth());
			} else if (closeBtnAlign.equals("left")) {
				offsetTo = (int) distance;
			}
			// Any alignment other than "right" or "left" keeps offsetTo at 0, the same as "left"
			// with position 0; getWidth is 0 before layout.
			translationOffset = offsetTo - (screenWidth - closeBtnMarginRight - mImgBtn.getWidth());
			ObjectAnimator anim = ObjectAnimator.ofFloat(mImgBtn, "translationX",
					ViewHelper.getTranslationX(mImgBtn), translationOffset);
			anim.setInterpolator(new AccelerateInterpolator());
			anim.setDuration(300);
			anim.start();
		} catch (NumberFormatException e) {
			HFLogger.e("adrWebview", e);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		if (null != intent) {
			try {
				// Obtain the plugin information transferred from an upper
				// level.
				pluginInfo = (PluginInfo) intent
						.getSerializableExtra("plugin");
				redirectUrl = intent.getStringExtra("redirectUrl");
			} catch (Exception e) {
				HFLogger.e(TAG, e.toString());
			}
			backPressed = false;
			loadPluginUrl();
		}
	}

	/**
	 * Encodes as UTF-8 form data and returns "" if the encoding is unavailable.
	 */
	private static String encode(String value) {
		String ret = "";
		try {
			ret = URLEncoder.encode(value, "UTF-8");
		} catch(UnsupportedEncodingException e) {
			HFLogger.e("adrWebview", e.toString());
		}
		return ret;
	}

	/**
	 * Each back press is recorded as an analytics event; when the web view has history the key is
	 * consumed and the page goes back.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			AnydoorTools.recordEvent(PAAnydoor.getInstance()
					.getContext(), AppResources.getResources().getString(
					R.string.rym_TalkingData_The_plugin_content_page), AppResources
					.getResources().getString(R.string.rym_TalkingData_The_back_button), "Pluginid",
					PluginManager.getInstance().getSelectedPluginUid());
			if (null != webView && webView.canGoBack()) {
				backPressed = true;
				WebBackForwardList history = webView.copyBackForwardList();
				String l_oldUrl = stripQuery(webView.getUrl());
				// If the previous entry starts with the "toaLogin" config url and the current
				// page, without its query, is neither of the two listed pages, the activity
				// finishes; goBack is still called afterwards.
				if (null != history && history.getCurrentIndex() > 0) {
					WebHistoryItem item = history
							.getItemAtIndex(history.getCurrentIndex() - 1);
					if (null != item) {
						String l_newUrl = item.getUrl();
						String toaLoginUrl = ADConfigManager.getInstance().getConfig(
								"toaLogin");
						if (null != l_newUrl && l_newUrl.startsWith(toaLoginUrl)) {
							if (!l_oldUrl
									.endsWith("pinganone/pa/fiveKeyRegisterEntry.view")
									&& !l_oldUrl
											.endsWith("pinganone/pa/paResetIndexMobileAndPc.screen")) {
								finish();
							}
						}
					}
				}
				webView.goBack();
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * In voice mode nothing happens, not even the timeout. A pending retry is consumed without
	 * showing the loading view; otherwise loading is marked unfinished and the loading view
	 * started.
	 */
	private void startWebViewLoading() {
    	if (null != webView) {
			// Voice view is not covered by the loading view
        	if (!"voice".equals((String) webView.getTag())) {
        		if(retryPage){
        			retryPage = false;
        		}else{
        			isLoadingFinish = false;
        			HFLogger.i("zl5711", "startWebView-----is isLoadingFinish:"+isLoadingFinish);
        			if (null != loadingView) {
                        loadingView.startLoading(1);
        			}
        		}
        			// Each call posts its own timeout of AnydoorTools.getTimeout() ms, which shows
        			// the failure view if loading has not finished by then; onDestroy removes
        			// pending ones.
        			webView.postDelayed(new Runnable() {// add timeout
    				@Override
    				public void run() {
    				   if (!isLoadingFinish) {
    				    HFLogger.i("zl5711", "webView time out");
    				    if (null != loadingView) {
    				    	loadingView.showLoadingFialure();
    	                }
    				   }
    				  }
    			 },AnydoorTools.getTimeout());
				}
		}
    }
	
	private void onWebViewLoadingFinished() {
		HFLogger.i("zl5711", "web view loading finish 加载完成"+"isRetryPage:"+retryPage);
		// While a retry is pending the finish is ignored, so isLoadingFinish stays false.
		if(!retryPage){
			isLoadingFinish = true;
			if (null != loadingView) {
				loadingView.showLoadingFinish();
			}
		}
		HFLogger.i("zl5711", "finishWebView-----is isLoadingFinish:"+isLoadingFinish);
	}
	
	// Load plugin url
	protected final void loadPluginUrl() {
		String loadUrl = null;
		if (null != redirectUrl) {
			loadUrl = redirectUrl;
		}else if (null != pluginInfo) {
			// Url used on a bad network
			loadUrl = pluginInfo.getUrl4BadNetwork();
			
			if (!TextUtils.isEmpty(loadUrl)) {
				if (AnydoorTools.isNetworkAvailable(CacheableWebViewActivity.this)
						&& AnydoorTools.isHighSpeedNetwork(CacheableWebViewActivity.this)) {
					loadUrl = pluginInfo.url;
				}
			} else {
				loadUrl = pluginInfo.url;
			}
		}

		if (!TextUtils.isEmpty(loadUrl) && null != pluginInfo
				&& null != webView) {
			// Obtain post params and post url.
			if ("N".equalsIgnoreCase(pluginInfo.needLogin)) {
				if (!backPressed)
					webView.loadUrl(loadUrl);
			} else {
				String postParams = buildPostParams();
				if (null != postParams) {
					try {
						webView.postUrl(loadUrl, postParams.getBytes("UTF-8"));
					} catch (Exception e) {
						HFLogger.e("adrWebview", e.toString());
					}
				}
			}
		}
	}

	// Build HTTP Post body content
	protected final String buildPostParams() {
		LoginInfo pinganInfo = PAAnydoor.getInstance().getLoginInfo();
		String postParams = null;
		
		if (null != pinganInfo) {
			// Obtain SHA1
			Map sha = SsoSignBuilder.getSSOSHA1(pinganInfo.getMamc_sso_ticket(), pinganInfo.getKey());
			StringBuilder sb = new StringBuilder();
			AnydoorInfo anydoorInfo = PAAnydoor.getInstance().getAnydoorInfo();

			sb.append("SHA1Value=" + encode((String) sha.get("SHA1Value")));
			sb.append("&timestamp=" + encode((String) sha.get("timestamp")));
			sb.append("&SSOTicket=" + encode((String) sha.get("ssoTicket")));
			sb.append("&deviceId=" + encode(anydoorInfo.devicedId));
			sb.append("&deviceType=" + encode(anydoorInfo.deviceType));
			sb.append("&osVersion=" + encode(anydoorInfo.osVersion));
			sb.append("&anyDoorSdkVersion=" + encode(anydoorInfo.sdkVersion));
			sb.append("&appVersion=" + encode(anydoorInfo.appVersion));
			sb.append("&appId=" + encode(anydoorInfo.appId));

			postParams = sb.toString();
			HFLogger.i("adrWebview", "post params built");
		}
		return postParams;
	}
	
	// Add bottomBar
	private BottomBarView createBottomBar(Context context) {
		BottomBarView bottomBar = null;
		if (null != context) {
			bottomBar = new BottomBarView(context);
		}
		
		if (null != bottomBar) {
			// Add listener to listen bottomBar buttons' click
			View backView = bottomBar.findViewById(4);
			View closeView = bottomBar.findViewById(5);
			
			// A bar missing either button finishes the activity; otherwise it starts INVISIBLE
			// until the page asks for it.
			if (null != backView && null != closeView) {
				backView.setOnClickListener(clickListener);
				closeView.setOnClickListener(clickListener);
				
				// Initial ui: hide bottomBar
				bottomBar.setVisibility(View.INVISIBLE);
			} else { // Some exception happened, finish activity directly
				finish();
			}
		}

		return bottomBar;
	}
	
	// Back, close click listener
	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Dispatches on the ids set up in createBottomBar: 4 goes back in the page, 5 closes
			// the activity.
			switch (v.getId()) {
			case 4:// Return event
				webView.goBack(); 
				break;
			case 5:// Close event
				finish();
				break;

			default:
				break;
			}
		}
	};

	// Add loading view
	private GameLoadingView createLoadingView(Context context) {
		GameLoadingView loadingView = null;
		// No loading view is made without plugin info, which is why every loading helper checks
		// for null.
		if (null != context && null != pluginInfo) {
			loadingView = new GameLoadingView(context);
		}
		return loadingView;
	}
	
	protected final Activity getActivityContext() {
	    return this;
	}
	
	protected final void hideGameLoading() {
	    if (null != loadingView) {
	        loadingView.stopGameLoading();
	    }
	}
	
	/**
	 * restore true animates the close button to translation 0, its laid-out place; false returns
	 * it to the offset last computed by moveCloseButton, over 300 ms.
	 */
	protected final void animateCloseButton(boolean restore) {
		ObjectAnimator an;
		if (!restore) {
			an = ObjectAnimator.ofFloat(mImgBtn, "translationX", ViewHelper.getTranslationX(mImgBtn), translationOffset);
		} else {
			an = ObjectAnimator.ofFloat(mImgBtn, "translationX", ViewHelper.getTranslationX(mImgBtn), 0);
		}
		an.setInterpolator(new AccelerateInterpolator());
		an.setDuration(300);
		an.start();
	}

	protected final void showLoading(int type) {
		if (null != loadingView) {
			loadingView.startLoading(type);
		}
	}
	
	protected final void hideBottomBar() {
		if (null != bottomBar) {
			bottomBar.setBarVisibility(View.GONE);
		}
	}

	/**
	 * An empty message is ignored rather than shown.
	 */
	protected final void startLoading(int type, String message) {
		if (null != loadingView && !TextUtils.isEmpty(message)) {
			loadingView.startLoading(type, message);
		}
	}

	protected final void showLoadingFinish() {
		if (null != loadingView) {
			loadingView.showLoadingFinish();
		}
	}

	protected final void showLoadingFialure() {
		if (null != loadingView) {
			loadingView.showLoadingFialure();
		}
	}
	
	protected final void showBottomBar() {
		// Voice command cannot show BottomBar
		if (null != bottomBar && !"voice".equals(webView.getTag())) {
			bottomBar.setBarVisibility(View.VISIBLE);
		}
	}
    

	@Override
	public void onBackPressed() {
		// If a share view is open, the back press only withdraws it and the activity stays.
		if (null != shareViewMgr) {
			// Withdraw share view
			try {
				 boolean isWithDrawShareView = shareViewMgr.withdrawShareView();
				 if(isWithDrawShareView) {
					 HFLogger.d(TAG, "Withdraw shareView first. Activity do not exit!");
					 return;
				 }
			 } catch (RuntimeException e) {
				HFLogger.e("H5ShareDataListener.onUpdate()", e);
			}
		}
		super.onBackPressed();
	}
}
