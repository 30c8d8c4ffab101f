package com.valvabex.cordova;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.valvabex.hybridframe.Console;
import com.valvabex.hybridframe.base.LOG;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A window of web views (a stack, the last on top) whose pages call native code through cordova:
 * window._cordovaNative.exec(service, action, callbackId, argsJson). The "ViewController" service
 * opens, replaces, hides and removes web views; every other service goes to the app's
 * HybirdFramePlugin (action "realtime" answers at once, others through the CallbackContext).
 */
public class LightCordovaActivity extends Activity {

	/** The native side of a hybrid app. */
	public interface HybirdFramePlugin {
		void changeAppInfo(Object appInfo);

		boolean execute(Activity activity, String service, JSONArray args, CallbackContext callbackContext);

		/** JS run in the first page once it is loaded. */
		String getPluginJs();

		String executeRealTime(LightCordovaActivity activity, String service, JSONArray args, CallbackContext callbackContext);

		void initCookie();

		void onError(String errorMsg);

		void exit(boolean error);

		void onKeyEvent(KeyEvent event);

		void onPause();

		void onTouchEvent(MotionEvent ev);

		void onResume();
	}

	/** JS to run after one of the pages has loaded. */
	static class AutoRunJs {
		final String js;
		final int delay;
		final ArrayList<String> urls;

		AutoRunJs(String js, int delay, ArrayList<String> urls) {
			this.js = js;
			this.delay = delay;
			this.urls = urls;
		}
	}

	public float loadingAlpha = 1f;
	public float activityHeightSize = 1f;
	public float activityWidthSize = 1f;
	public int ShowWebviewPadding_Top;
	public int ShowWebviewPadding_Left;
	public int ShowWebviewPadding_Right;
	public int ShowWebviewPadding_Bottom;
	/** Id of the web view that loadUrl loads into. */
	public String viewiddefault = "root";
	/** The window's size in px, set by init. */
	public int maxWidth;
	public int maxHeight;
	protected HybirdFramePlugin mHybirdFramePlugin;
	protected FrameLayout root;
	View loadingView;
	final LinkedHashMap<String, WebView> webViews = new LinkedHashMap<String, WebView>();
	final ArrayList<AutoRunJs> autoRunJs = new ArrayList<AutoRunJs>();
	final Handler handler = new Handler(Looper.getMainLooper());
	int dialogs;
	boolean launched;

	/** Reads the window's settings before it is built; false when it can't run. */
	public boolean initConfig() {
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// the plugins sync their cookies through it
		CookieSyncManager.createInstance(this);
		if (!initConfig()) {
			finish();
		}
	}

	/** Builds the window: size, paddings, the loading view and the float view. */
	public void init() {
		mHybirdFramePlugin = getHybirdFramePlugin();
		if (mHybirdFramePlugin != null) {
			mHybirdFramePlugin.initCookie();
		}
		maxWidth = (int) (getResources().getDisplayMetrics().widthPixels * activityWidthSize);
		maxHeight = (int) (getResources().getDisplayMetrics().heightPixels * activityHeightSize);
		if (activityWidthSize < 1f || activityHeightSize < 1f) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.width = maxWidth;
			lp.height = maxHeight;
			getWindow().setAttributes(lp);
		}
		root = new FrameLayout(this);
		root.setPadding(ShowWebviewPadding_Left, ShowWebviewPadding_Top, ShowWebviewPadding_Right, ShowWebviewPadding_Bottom);
		setContentView(root);
		loadingView = getLoadingView();
		if (loadingView != null) {
			loadingView.setAlpha(loadingAlpha);
			root.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		checkFloatView();
	}

	/** Shows the app's float view, if it has one. */
	public void checkFloatView() {
	}

	public View getLoadingView() {
		return null;
	}

	public HybirdFramePlugin getHybirdFramePlugin() {
		return null;
	}

	public void loadUrl(String url) {
		loadUrl(url, 0);
	}

	/** Loads the page into the default web view after waitting ms; "" leaves it blank. */
	public void loadUrl(final String url, int waitting) {
		final WebView view = getWebView(viewiddefault, null);
		if (url != null && !"".equals(url)) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					view.loadUrl(url);
				}
			}, waitting);
		}
	}

	/** The web view of this id, made (on top, or with these layout params) when missing. */
	@SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
	WebView getWebView(String id, FrameLayout.LayoutParams params) {
		WebView view = webViews.get(id);
		if (view == null) {
			view = new WebView(this);
			view.getSettings().setJavaScriptEnabled(true);
			view.getSettings().setDomStorageEnabled(true);
			view.getSettings().setAllowFileAccess(true);
			view.addJavascriptInterface(new NativeBridge(), "_cordovaNative");
			view.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView webView, String url) {
					pageFinished(webView, url);
				}
			});
			webViews.put(id, view);
			root.addView(view, params != null ? params
					: new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			if (loadingView != null) {
				loadingView.bringToFront();
			}
		}
		return view;
	}

	void pageFinished(final WebView view, String url) {
		if (!launched) {
			launched = true;
			if (loadingView != null) {
				root.removeView(loadingView);
				loadingView = null;
			}
			if (mHybirdFramePlugin != null && mHybirdFramePlugin.getPluginJs() != null && !"".equals(mHybirdFramePlugin.getPluginJs())) {
				view.loadUrl("javascript:" + mHybirdFramePlugin.getPluginJs());
			}
		}
		for (final AutoRunJs auto : new ArrayList<AutoRunJs>(autoRunJs)) {
			if (auto.urls.contains(url)) {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						view.loadUrl(auto.js.startsWith("javascript:") ? auto.js : "javascript:" + auto.js);
					}
				}, auto.delay);
			}
		}
	}

	/** Runs js delay ms after any of the urls has loaded. */
	public void setNewAutoRunJs(String js, int delay, ArrayList<String> urls) {
		autoRunJs.add(new AutoRunJs(js, delay, urls));
	}

	/** A small web view docked at the left (dockType 1) or right edge. */
	public void showFloatView(String path, int width, int height, int dockType) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height,
				(dockType == 1 ? Gravity.LEFT : Gravity.RIGHT) | Gravity.BOTTOM);
		getWebView("float", params).loadUrl(path);
	}

	public void openUrl(LightCordovaActivityFunctionBeans.OpenBean bean, CallbackContext context) {
		getWebView(bean.id, null).loadUrl(bean.url);
		context.success(bean.id);
	}

	public void replaceWebview(LightCordovaActivityFunctionBeans.ReplaceBean bean, CallbackContext context) {
		WebView view = bean.id != null ? webViews.get(bean.id) : topWebView();
		if (view == null) {
			context.error("no webview " + bean.id);
			return;
		}
		view.loadUrl(bean.url);
		context.success(bean.url);
	}

	/** Hides the web view at this place of the stack. */
	public void hideWebView(int id) {
		int i = 0;
		for (WebView view : webViews.values()) {
			if (i++ == id) {
				view.setVisibility(View.GONE);
			}
		}
	}

	public void removeWebview(LightCordovaActivityFunctionBeans.RemoveBean bean) {
		WebView view = webViews.remove(bean.id);
		if (view != null) {
			root.removeView(view);
			view.destroy();
		}
	}

	WebView topWebView() {
		WebView top = null;
		for (WebView view : webViews.values()) {
			if (view.getVisibility() == View.VISIBLE) {
				top = view;
			}
		}
		return top;
	}

	/** Runs js in the top web view (on the UI thread). */
	public void execJSNow(final String js) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				WebView view = topWebView();
				if (view != null) {
					view.loadUrl(js.startsWith("javascript:") ? js : "javascript:" + js);
				}
			}
		});
	}

	public void sendJsRealtime(String js) {
		execJSNow(js);
	}

	/** A native dialog is over the window: the back key waits for it. */
	public void dialogShow() {
		dialogs++;
	}

	public void dialogCancel() {
		if (dialogs > 0) {
			dialogs--;
		}
	}

	/** Closes the window; the plugin is told whether it ends on an error. */
	public void endActivity(boolean error) {
		if (mHybirdFramePlugin != null) {
			mHybirdFramePlugin.exit(error);
		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (mHybirdFramePlugin != null) {
			mHybirdFramePlugin.onKeyEvent(event);
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			WebView view = topWebView();
			if (dialogs == 0) {
				if (view != null && view.canGoBack()) {
					view.goBack();
				} else {
					endActivity(false);
				}
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mHybirdFramePlugin != null) {
			mHybirdFramePlugin.onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mHybirdFramePlugin != null) {
			mHybirdFramePlugin.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mHybirdFramePlugin != null) {
			mHybirdFramePlugin.onPause();
		}
	}

	@Override
	protected void onDestroy() {
		Console.appInstances.remove(this);
		for (WebView view : webViews.values()) {
			view.destroy();
		}
		webViews.clear();
		super.onDestroy();
	}

	/** Answers a call of the pages' cordova. */
	String exec(String service, String action, String callbackId, String arguments) {
		JSONArray args;
		try {
			args = new JSONArray(arguments == null ? "[]" : arguments);
		} catch (JSONException e) {
			args = new JSONArray();
		}
		final CallbackContext context = new CallbackContext(callbackId, this);
		if ("ViewController".equals(service)) {
			final JSONArray a = args;
			final String act = action;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if ("openUrl".equals(act)) {
						openUrl(new LightCordovaActivityFunctionBeans.OpenBean(a), context);
					} else if ("replaceWebview".equals(act)) {
						replaceWebview(new LightCordovaActivityFunctionBeans.ReplaceBean(a), context);
					} else if ("hideWebView".equals(act)) {
						hideWebView(a.optInt(0));
					} else if ("removeWebview".equals(act)) {
						removeWebview(new LightCordovaActivityFunctionBeans.RemoveBean(a));
					} else {
						context.error("no action " + act);
					}
				}
			});
			return null;
		}
		if (mHybirdFramePlugin == null) {
			context.error("no plugin " + service);
			return null;
		}
		if ("realtime".equals(action)) {
			return mHybirdFramePlugin.executeRealTime(this, service, args, context);
		}
		mHybirdFramePlugin.execute(this, service, args, context);
		return null;
	}

	/** The object the pages see as window._cordovaNative. */
	class NativeBridge {
		@JavascriptInterface
		public String exec(String service, String action, String callbackId, String arguments) {
			LOG.d("LightCordovaActivity", "exec " + service + "." + action + " " + arguments);
			return LightCordovaActivity.this.exec(service, action, callbackId, arguments);
		}
	}
}
