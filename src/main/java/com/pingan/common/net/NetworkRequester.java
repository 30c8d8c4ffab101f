package com.pingan.common.net;

import android.content.Context;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;

import java.util.Map;

/**
 * The app's request sender (RequestManager) under the name and the method names that some screens
 * use. A request code made by makeRequestCode carries a type in its top byte and an id below.
 */
public class NetworkRequester extends RequestManager {

	public NetworkRequester(ResponseCallback callback) {
		super(callback);
	}

	public void request(Map<String, String> params, String url, int id, Context ctx) {
		sendRequest(params, url, id, ctx);
	}

	/** A GET without parameters. */
	public void sendSimpleRequest(String url, Context ctx, int id) {
		sendRequest(null, url, id, ctx, true);
	}

	public void execute(RequestBuilder builder) {
		send(builder);
	}

	public static int makeRequestCode(int type, int id) {
		return combineBits(type, id);
	}

	public static int getRequestId(int requestCode) {
		return extractLowBits(requestCode);
	}

	public static int parseRequestCode(int requestCode) {
		return extractLowBits(requestCode);
	}

	public static int getRequestType(int requestCode) {
		return extractTopByte(requestCode);
	}
}
