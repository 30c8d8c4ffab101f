/*
 * Sends each request either to a lazily created pool of five threads, as a new HttpConnector, or
 * to HttpConnector's single-worker queue. FrameConfig.usePool decides which, checked on every
 * call.
 */
package com.pingan.a.a.callback;

import com.pingan.frame.FrameConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpDispatcher {

	private static ExecutorService executor = null;
	
	private static synchronized void ensurePool() {
		if (null == executor) {
			executor = Executors.newFixedThreadPool(5);
		}
	}
	
	public static void dispatch(HttpRequest request) {
		if (FrameConfig.usePool) {
			ensurePool();
			HttpConnector task = new HttpConnector(request);
			executor.execute(task);
		} else {
			HttpConnector.enqueue(request);
		}
	}
}
