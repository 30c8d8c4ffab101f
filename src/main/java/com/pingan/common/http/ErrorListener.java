/*
 * Volley error listener that logs the error and passes it, with the saved context and callback, to
 * RequestUtils.handleVolleyError, which maps it to an onError code.
 */
package com.pingan.common.http;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pingan.common.tools.Logger2;

final class ErrorListener implements Response.ErrorListener {
	final Context context;
	final RequestCallback callback;
	ErrorListener(Context context, RequestCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger2.info("[Volley Error]: " + error.toString());
		RequestUtils.handleVolleyError(context, callback, error);
	}
}
