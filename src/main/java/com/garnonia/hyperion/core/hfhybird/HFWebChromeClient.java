/*
 * Bridges page JavaScript to native code through the chrome client. During each page load it
 * injects the script from HFNativeFunManager twice, once early and once near completion. It
 * answers every JS prompt() by handing the message, the page host and the view to
 * HFNativeFunManager.doNativeCall, then returning that call's result to the page.
 */
package com.garnonia.hyperion.core.hfhybird;

import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.garnonia.hyperion.core.hflog.HFLogger;
import com.pingan.core.manifest.ManifestWebView;

import java.net.MalformedURLException;
import java.net.URL;

public class HFWebChromeClient extends WebChromeClient {

	private final String TAG = HFWebChromeClient.class.getCanonicalName();
	// default , first inject
	private boolean mIsInjectedJSA = false;
	// second inject, once the progress reaches 90
	private boolean mIsInjectedJSB = false;

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// Injection only happens on ManifestWebView, whose two-argument loadUrl is used.
		if (view instanceof ManifestWebView) {
			ManifestWebView mainWv = ((ManifestWebView) view);
			// Progress at or below 25 counts as a new load and clears both flags. For example, 10
			// clears them, 40 injects the first time, and 95 injects again. If progress jumps from
			// 10 to 100, the first inject happens at 100 and the second waits for the next
			// callback at 90 or more.
			if (newProgress <= 25) {
				mIsInjectedJSA = false;
				mIsInjectedJSB = false;
			} else if (!mIsInjectedJSA) {
				mainWv.loadUrl(HFNativeFunManager.getInjectedJSString(), false);
				mIsInjectedJSA = true;
				mIsInjectedJSB = false;
			} else if (newProgress >= 90 && !mIsInjectedJSB) {
				mainWv.loadUrl(HFNativeFunManager.getInjectedJSString(), false);
				mIsInjectedJSB = true;
			}
		}
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
		HFLogger.d(TAG, "onJsPrompt : " + message);
		// The string given to confirm becomes prompt()'s return value in the page. Returning true
		// stops the default dialog from showing.
		result.confirm(HFNativeFunManager.doNativeCall(message, getDomain(url), view));
		return true;
	}
	
    /**
     * Gives the host of the page URL, or null for an empty or malformed URL.
     */
    private String getDomain(String pageUrl) {
        String domain = null;
        if(!TextUtils.isEmpty(pageUrl)) {
            URL url = null;
            try {
                url = new URL(pageUrl);
                domain = url.getHost();
            } catch (MalformedURLException e) {
            }
        }
        return domain;
    }
}
