/*
 * Shows a single web page, whose address arrives as the "url" intent extra, in a slide-in panel
 * with a loading indicator, a no-network panel and a close button. Each page start posts message 2
 * to the handler, which re-arms a delayed message 1; page finish cancels it, so message 1 only
 * runs when a page has not finished within the timeout. Load errors and the timeout both replace
 * the loading indicator with the no-network panel, from which the user can retry or open wireless
 * settings. Closing by button or back key hides the layout and finishes, and onDestroy clears and
 * destroys the WebView.
 */
package com.pingan.anydoor.hybrid.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.pingan.anydoor.R;
import com.garnonia.hyperion.core.hflog.HFLogger;
import com.pingan.anydoor.common.utils.AnydoorConstants;
import com.pingan.anydoor.common.utils.AnydoorTools;
import com.pingan.anydoor.module.plugin.PluginManager;

import java.lang.ref.WeakReference;

public class ProtocolWebViewActivity extends Activity {
	
    private View gv_loading_bg;
	/**
	 * Delay before the timeout check runs: 15 * 1000 = 15000 ms, counted from the latest page
	 * start.
	 */
	private long TIME_OUT = 15 * 1000;
	/**
	 * Cleared the first time the timeout check acts, so a slow load is cut off at most once per
	 * activity instance; later slow loads keep running.
	 */
	private boolean isShowToast = true;
	private RelativeLayout rl_nowifi;
	private WebView appView;
	private ImageButton closeButton;
	private LinearLayout mainLayout;
	private static boolean isShowLoading = true;
	private String protocolurl;
	
	 /**
     * 处理超时的Handler
     */
    private Handler mHandler = new WebHandler(this);
    
    /**
     * 处理超时的Handler
     */
    private static class WebHandler extends Handler {
        
        /**
         * Weak reference, so a delayed message queued for up to 15 seconds does not keep a closed
         * activity reachable.
         */
        private final WeakReference<Activity> mActivity;
        
        public WebHandler(Activity activity){
            mActivity = new WeakReference<Activity>(activity);
        }
        
        @Override
        public void handleMessage(Message msg) {
            if (msg == null || null == mActivity || null == mActivity.get()) {
                // 弱引用可以会被自动回收，引用为空判断非常有必要
                return;
            }
            
            // Message 1 is the timeout check and message 2 re-arms the timer; any other code is
            // ignored.
            switch (msg.what) {
                case 1:
                    ((ProtocolWebViewActivity) mActivity.get()).handleLoading();
                    break;
                
                case 2:
                    ((ProtocolWebViewActivity) mActivity.get()).setTimer();
                    break;
                default:
            }
        }
    };
	
	/**
	 * 页面加载状态回调，控制加载提示和超时计时
	 */
	private WebViewClient WebViewClient = new WebViewClient() {
		
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Cancels the pending timeout, so a page that finishes in, say, 3 seconds never
			// reaches handleLoading.
			if (mHandler != null) {
				mHandler.removeMessages(1);
			}
			gv_loading_bg.setVisibility(View.GONE);
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			gv_loading_bg.setVisibility(View.VISIBLE);
			ProtocolWebViewActivity.isShowLoading = false;
			// Goes through the handler rather than calling setTimer directly; setTimer then drops
			// any earlier check, so each page start gets a full 15 seconds.
			Message m = new Message();
			m.what = 2;
			mHandler.sendMessage(m);
		}
		
		/**
		 * 网络请求出错回调
		 */
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			HFLogger.i("dh", "无Internet服务，显示无网络连接");
			view.post(new Runnable() {
				@Override
				public void run() {
					rl_nowifi.setVisibility(View.VISIBLE);
					gv_loading_bg.setVisibility(View.GONE);
				}
			});
		}
		
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// After the base handling, loading is also stopped; no error panel is shown for this
			// case.
			super.onReceivedSslError(view, handler, error);
			appView.stopLoading();
		}
	};
	
	private void handleLoading() {
		// Progress below 100 means the page is still loading when the check fires; a finished page
		// is left alone.
		if (null != appView && appView.getProgress() < 100) {
			if (isShowToast) {
				isShowToast = false;
				appView.stopLoading();
				gv_loading_bg.setVisibility(View.GONE);
				rl_nowifi.setVisibility(View.VISIBLE);
			}
		}
	}
	
	private void setTimer() {
		// Removing the previous check first means repeated page starts, such as redirects or
		// retries, keep one pending timeout rather than several.
		mHandler.removeMessages(1);
		mHandler.sendEmptyMessageDelayed(1, TIME_OUT);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.rym_prowebview_layout);
		AnydoorTools.recordEvent(ProtocolWebViewActivity.this, getString(R.string.rym_TalkingData_The_plugin_content_page), "协议打开", pluginIdMap());
		try {
			// If the intent has no extras the call throws; that is caught and logged, and
			// protocolurl stays null.
			protocolurl = this.getIntent().getExtras().getString("url");
		} catch (Exception e) {
			HFLogger.e(AnydoorConstants.LOG_WEBVIEW, "从intent获取url失败");
		}
		// initView must run first, since it looks up the views that enterAnim animates and
		// initAppView configures.
		initView();
		// 设置进入动画
		enterAnim();
		// 请求网络
		initAppView();
	}
	
	@SuppressLint("NewApi")
	private void initAppView() {
		appView.setWebViewClient(WebViewClient);
		appView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
		appView.getSettings().setAppCacheEnabled(false);// 不支持缓存机制
		appView.getSettings().setDomStorageEnabled(true); // 启用localStorage和Session
		// 加载H5页面
		appView.loadUrl(protocolurl);
	}
	
	/**
	 * 初始化界面
	 */
	private void initView() {
		gv_loading_bg = findViewById(R.id.pb_loading_bg);
		gv_loading_bg.setVisibility(View.GONE);
		appView = (WebView) findViewById(R.id.main_web_view);
		closeButton = (ImageButton) findViewById(R.id.webview_close);
		mainLayout = (LinearLayout) findViewById(R.id.main_layout);
		rl_nowifi = (RelativeLayout) findViewById(R.id.rl_nowifi);
		// With no connection the no-network panel is shown at once, but initAppView still starts
		// the page load.
		if (AnydoorTools.isNetworkAvailable(ProtocolWebViewActivity.this)) {
			rl_nowifi.setVisibility(View.GONE);
		}else{
			rl_nowifi.setVisibility(View.VISIBLE);
			gv_loading_bg.setVisibility(View.GONE);
		}
		findViewById(R.id.btn_retry).setOnClickListener(onClickListener);
		findViewById(R.id.btn_setting).setOnClickListener(onClickListener);
		closeButton.setOnClickListener(onClickListener);
	}
	
	private OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.btn_retry) {
				// Retry reloads only when a connection is available; otherwise a toast appears and
				// the no-network panel stays.
				if (AnydoorTools.isNetworkAvailable(ProtocolWebViewActivity.this)) {
					// 重新请求网络
					appView.loadUrl(protocolurl);
					rl_nowifi.setVisibility(View.GONE);
					gv_loading_bg.setVisibility(View.VISIBLE);
				} else {
					Toast.makeText(ProtocolWebViewActivity.this,
							"请检查您的网络！", Toast.LENGTH_SHORT).show();
				}
			} else if (id == R.id.btn_setting) {
				Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} else if (id == R.id.webview_close) {
				// Two events are recorded on close: one for the close button and one for closing
				// the page.
				AnydoorTools.recordEvent(ProtocolWebViewActivity.this, getString(R.string.rym_TalkingData_The_plugin_content_page), getString(R.string.rym_TalkingData_The_close_button), pluginIdMap());
				AnydoorTools.recordEvent(ProtocolWebViewActivity.this, getString(R.string.rym_TalkingData_The_plugin_content_page), "协议关闭", pluginIdMap());
				closeBtnRotateAnim();
			}
		}
	};
	
	private void closeBtnRotateAnim() {
		exitAnim();
	}
	
	public void finish2() {
		// Finishing here leaves the WebView alive; onDestroy does the final teardown.
		appView.destroyDrawingCache();
		appView.removeAllViews();
		// 销毁Activity
		finish();
		HFLogger.i("webview", "webview closed");
	}
	
	@Override
	public void onDestroy() {
		// Form data, history and cache are cleared before the activity's own teardown. destroy
		// runs only after super.onDestroy, and nulling the field makes handleLoading skip any
		// check that fires later.
		if (null != appView) {
			appView.destroyDrawingCache();
			appView.removeAllViews();
			appView.clearFormData();
			appView.clearHistory();
			appView.clearCache(true);
		}
		super.onDestroy();
		// 销毁webview
		if (null != appView) {
			appView.destroy();
			appView = null;
		}
	}
	
	private void enterAnim() {
		// Slides the layout in from one full width to the right (x from 1.0 to 0.0 of its own
		// width) over 300 ms, with no vertical movement.
		TranslateAnimation ta = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		ta.setDuration(300);
		mainLayout.startAnimation(ta);
	}
	
	private void exitAnim() {
		HFLogger.i("webview", "start closing webview");
		// No animation runs here; the layout is hidden and the activity finishes at once.
		mainLayout.setVisibility(View.GONE);
		finish2();
	}
	
	@Override
	public void onBackPressed() {
		// The back key closes the same way as the close button, but records no analytics events.
		exitAnim();
	}
	

	/** The plugin whose protocol page this is, as the analytics events name it. */
	private static java.util.Map<String, String> pluginIdMap() {
		// A fresh map is built on each call, holding the currently selected plugin's uid under
		// "Pluginid".
		java.util.Map<String, String> map = new java.util.HashMap<String, String>();
		map.put("Pluginid", PluginManager.getInstance().getSelectedPluginUid());
		return map;
	}
}
