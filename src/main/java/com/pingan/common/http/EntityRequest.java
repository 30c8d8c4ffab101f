/*
 * Volley POST request that takes its body and content type from an Apache HttpEntity and decodes
 * the response into a string for a string listener. setEntity must be called before the queue
 * sends the request, because getBodyContentType and getBody both dereference the entity. Headers
 * come from the package-visible headers map, which callers fill directly.
 */
package com.pingan.common.http;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.pingan.common.tools.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;

public class EntityRequest extends Request {
	private final Response.Listener<String> listener;
	private HttpEntity entity;
	
	/**
	 * Mutable and returned as is by getHeaders(), so callers add headers by putting into this map.
	 */
	Map<String, String> headers = new HashMap<String, String>();

	@Override
	protected void deliverResponse(Object response) {
		// Volley hands back the String built by parseNetworkResponse, so the cast holds.
		notifyListener((String) response);
	}

	public EntityRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		// 1: POST
		super(1, url, errorListener);
		this.listener = listener;
	}

	public EntityRequest(String url, Response.Listener<String> listener) {
		this(url, listener, null);
	}
	
	public void setEntity(HttpEntity entity) {
		this.entity = entity;
	}
	
	@Override
	public String getBodyContentType() {
		return entity.getContentType().getValue();
	}
	
	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		return headers;
	}
	
	@Override
	public byte[] getBody() {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		try {
			// On an IOException the error is logged and whatever bytes were already written are
			// sent as the body.
			entity.writeTo(output);
		} catch (IOException e) {
			Logger2.errorWithTag("", "IOException writing to ByteArrayOutputStream");
		}
		return output.toByteArray();
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String parsed;
		try {
			// Uses the charset from the Content-Type header, which HttpHeaderParser defaults to
			// ISO-8859-1; an unsupported charset falls back to the platform default.
			parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
		} catch (UnsupportedEncodingException e) {
			parsed = new String(response.data);
		}
		// The cache entry comes from the response headers.
		return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
	}
	
	protected void notifyListener(String response) {
		if(listener != null) {
			listener.onResponse(response);
		}
	}

}
