/*
 * Volley success listener for RequestUtils.request: it logs the URL and body, then lets
 * checkResponseError deal with failure heads. If none applies, it parses the body with the
 * TypeToken's type and passes the object to onSuccess. A JsonSyntaxException gives onError(9), and
 * with a null callback the response is only logged.
 */
package com.pingan.common.http;

import android.content.Context;

import com.android.volley.Response;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.util.JsonParser;

final class ResponseListener implements Response.Listener<String> {
	final String url;
	final RequestCallback callback;
	final Context context;
	final TypeToken typeToken;
	ResponseListener(String formattedURL, RequestCallback callback, Context context, TypeToken typeToken) {
		url = formattedURL;
		this.callback = callback;
		this.context = context;
		this.typeToken = typeToken;
	}
	@Override
	public void onResponse(String response) {
		Logger2.info("[Volley RESPONSE]: " + url + "  ---  " + response);
		if (callback != null) {
			// True means a dialog and onError have already run, so onSuccess must not follow.
			if (RequestUtils.checkResponseError(context, response, callback)) {
				return;
			}
			
			try {
				Object targetObject = JsonParser.parse(response, typeToken.getType());
				callback.onSuccess(targetObject);
			} catch (JsonSyntaxException syntaxException) {
				callback.onError(9);
			}
		}
	}
}
