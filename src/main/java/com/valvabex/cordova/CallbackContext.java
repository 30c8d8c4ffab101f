package com.valvabex.cordova;

import org.json.JSONObject;

/** The answer to one JS call: handed back to cordova's callback of that call id. */
public class CallbackContext {
	final String callbackId;
	final LightCordovaActivity activity;

	public CallbackContext(String callbackId, LightCordovaActivity activity) {
		this.callbackId = callbackId;
		this.activity = activity;
	}

	public void success(String message) {
		send(true, 1, message);
	}

	public void error(String message) {
		send(false, 9, message);
	}

	void send(boolean ok, int status, String message) {
		activity.sendJsRealtime("javascript:cordova.callbackFromNative(" + JSONObject.quote(callbackId) + "," + ok + ","
				+ status + ",[" + (message == null ? "null" : JSONObject.quote(message)) + "],false);");
	}
}
