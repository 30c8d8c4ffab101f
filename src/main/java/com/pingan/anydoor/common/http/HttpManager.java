/*
 * Runs HTTP requests for the singleton on a three-thread pool and hands each outcome back through
 * the main looper. request, post and sendRequest all send the same POST through send; get sends a
 * GET. send runs exchange on a worker and keeps either the body or the throwable. It then calls
 * onSuccess or onFailure on the main thread, and drops the result when the callback is null.
 */
package com.pingan.anydoor.common.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.garnonia.hyperion.core.hfasynchttp.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Anydoor's HTTP requests: each runs on a worker thread and its answer comes back on the main
 * thread. request and post send the parameters as a form body, get appends them to the URL.
 */
public final class HttpManager {

	private static final HttpManager INSTANCE = new HttpManager();
	/**
	 * At most three requests run at once; further calls wait in the pool's unbounded queue.
	 */
	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private HttpManager() {
	}

	public static HttpManager getInstance() {
		return INSTANCE;
	}

	public void request(String url, RequestParams params, HttpResponseCallback callback) {
		send("POST", url, params, callback);
	}

	public void post(String url, RequestParams params, HttpResponseCallback callback) {
		send("POST", url, params, callback);
	}

	public void sendRequest(String url, RequestParams params, HttpResponseCallback callback) {
		send("POST", url, params, callback);
	}

	public void get(String url, RequestParams params, HttpResponseCallback callback) {
		send("GET", url, params, callback);
	}

	private void send(final String method, final String url, final RequestParams params, final HttpResponseCallback callback) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				byte[] body = null;
				Throwable error = null;
				try {
					// A null params becomes an empty form, so a GET gets no query and a POST sends
					// an empty body; otherwise params.toString() is used as the form.
					body = exchange(method, url, params == null ? "" : params.toString());
				} catch (Throwable e) {
					error = e;
				}
				// Copied into finals so the main-thread runnable can capture them.
				final byte[] answer = body;
				final Throwable failure = error;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (callback == null) {
							return;
						}
						if (failure == null) {
							callback.onSuccess(answer);
						} else {
							// exchange either returns or throws, so answer is always null when
							// failure is set; onFailure therefore always receives an empty array.
							callback.onFailure(failure, answer == null ? new byte[0] : answer);
						}
					}
				});
			}
		});
	}

	private static byte[] exchange(String method, String url, String form) throws IOException {
		if ("GET".equals(method) && !TextUtils.isEmpty(form)) {
			url += (url.contains("?") ? "&" : "?") + form;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			// 15 seconds each for connecting and for reading.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setRequestMethod(method);
			if ("POST".equals(method)) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream os = conn.getOutputStream();
				try {
					os.write(form.getBytes("UTF-8"));
				} finally {
					os.close();
				}
			}
			int code = conn.getResponseCode();
			// Status 400 and above become an IOException, which send reports through onFailure;
			// the error body is not read.
			if (code >= 400) {
				throw new IOException("HTTP " + code + " for " + url);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			try {
				for (int n; (n = in.read(buf)) > 0;) {
					data.write(buf, 0, n);
				}
			} finally {
				in.close();
			}
			return data.toByteArray();
		} finally {
			// Runs whether the exchange returned or threw.
			conn.disconnect();
		}
	}
}
