/*
 * Keeps one static ShareDataListener, which a screen registers and unregisters, and routes the H5
 * shareMessage call to it. The reply is 1001 "success", or 1002 when no listener is set or the
 * JSON is bad.
 */
package com.pingan.anydoor.hybrid.bridge;

import com.garnonia.hyperion.core.hfhybird.HFJsCallbackParam;
import com.pingan.anydoor.module.share.ShareDataListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享相关接口: H5's shareMessage call hands {title, content, url, imageUrl} to the share
 * listener of the screen that shows the page.
 */
public class ADH5IfShare {

	/**
	 * Only one listener at a time: registering replaces the previous one.
	 */
	private static ShareDataListener sShareDataListener;

	public static void regH5ShareDataListener(ShareDataListener listener) {
		sShareDataListener = listener;
	}

	public static void unregH5ShareDataListener(ShareDataListener listener) {
		// Clears only when the caller is the current listener, so a replaced screen cannot remove
		// its successor.
		if (sShareDataListener == listener) {
			sShareDataListener = null;
		}
	}

	public static void shareMessage(HFJsCallbackParam callbackFun, String callParam) {
		// Read once into a local, so the null check and the call use the same listener.
		ShareDataListener listener = sShareDataListener;
		if (listener == null) {
			ADH5IfManager.postEventJson(callbackFun, 1002, "fail");
			return;
		}
		try {
			JSONObject json = new JSONObject(callParam);
			// title, content and url are required, because getString throws when one is absent;
			// imageUrl defaults to "".
			listener.onUpdate(json.getString("title"), json.getString("content"), json.getString("url"), json.optString("imageUrl"));
			ADH5IfManager.postEventJson(callbackFun, 1001, "success");
		} catch (JSONException e) {
			ADH5IfManager.postEventJson(callbackFun, 1002, "{\"error\":\"" + e.getMessage() + "\"}");
		}
	}
}
