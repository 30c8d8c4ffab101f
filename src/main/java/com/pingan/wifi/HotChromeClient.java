/*
 * Chrome client for the hot-page web view that logs console messages, drives the progress bar and
 * lets page script call the app through prompt(). A prompt text matching
 * PAWIFI|METHOD=...|PARAM=... is confirmed and consumed. For the method talkdata, the param is
 * posted through the activity's handler to a JsCallbackRunnable, which calls reportTalkData. Any
 * other prompt gets the default handling.
 */
package com.pingan.wifi;

import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.pingan.pinganwifi.hot.HotActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 *控制加载进度等 
 */
public final class HotChromeClient extends WebChromeClient {
	
	final HotActivity activity;

	private HotChromeClient(HotActivity hotActivity) {
		super();
		this.activity = hotActivity;
	}

	/**
	 * The byte argument is ignored; this constructor only forwards to the private one.
	 */
	public HotChromeClient(HotActivity hotActivity, byte b) {
		this(hotActivity);
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage cm) {
		Logger2.i("CONSOLE MESSAGE: line " + cm.lineNumber() + ": "
				+ cm.message());
		return super.onConsoleMessage(cm);
	}

	@Override
	public boolean onJsPrompt(final WebView view, String url, String message,
			String defaultValue, JsPromptResult result) {
		Logger2.v(String.format("onJsPrompt %s %s", url, message));
		if (message != null) {
			// PAWIFI|METHOD=<method>|PARAM=<param>
			Pattern p = Pattern
					.compile("PAWIFI\\|METHOD=(.+?)\\|PARAM=(.+)");
			Matcher m = p.matcher(message);
			// The lazy first group stops at the first |PARAM=, so PAWIFI|METHOD=talkdata|PARAM=a|b
			// gives method talkdata and param a|b.
			if (m.find() && m.groupCount() == 2) {
				String method = m.group(1);
				String param = m.group(2);
				// The prompt is answered and true returned for any matching method, even one that
				// is not handled, so no default prompt dialog appears.
				result.confirm();
				if ("talkdata".equals(method)) {
					HotActivity.getHandler(activity).post(
							new JsCallbackRunnable(this, param));
				}
				return true;
			}
		}

		return super.onJsPrompt(view, url, message, defaultValue, result);
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		Logger2.d("onProgressChanged " + newProgress);
		HotActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
        HotActivity.getProgressBar(activity).setProgress(newProgress);
		// Each value below 100 shows the bar; reaching 100 hides it.
		if (newProgress == 100) {
			HotActivity.getProgressBar(activity).setVisibility(View.GONE);
		}
	}
}
