package com.pingan.anydoor.nativeui.plugin;

import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * The operation plugin's page drawn over its item. It takes no touches, so a tap still reaches
 * the item and opens the plugin.
 */
public class PluginWebView extends WebView {

	public PluginWebView(Context context) {
		super(context);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		return false;
	}
}
