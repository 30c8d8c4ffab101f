/*
 * StringRequest used by RequestUtils.request. The map passed in as headers becomes the form
 * parameters through getParams and is copied into a new map on each call. The real HTTP headers
 * are the shared CommonParams map, read with the application instance.
 */
package com.pingan.common.http;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.pingan.wanlitong.common.MyApplication;

import java.util.HashMap;
import java.util.Map;

final class HeaderStringRequest extends StringRequest {
	final Map extraHeaders;
	HeaderStringRequest(int method, String url, Response.Listener listener,
			Response.ErrorListener errorListener, Map headers) {
		super(method, url, listener, errorListener);
		extraHeaders = headers;
	}
	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		Map<String, String> map = new HashMap<String, String>();
		map.putAll(extraHeaders);
		return map;
	}
	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		Map<String, String> params = CommonParams
				.getCommonParams(MyApplication.getInstance());
		return params;
	}
}
