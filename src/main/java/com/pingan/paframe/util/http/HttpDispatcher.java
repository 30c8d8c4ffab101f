/*
 * Entry point for sending and cancelling requests. With concurrency on, each request gets its own
 * HttpConnector run on a shared pool of five threads. Otherwise the request goes to
 * HttpConnector's serial queue.
 */
package com.pingan.paframe.util.http;

import com.pingan.paframe.PAFrameConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpDispatcher {

	private static ExecutorService executorService = null;

	/**
	 * synchronized so that simultaneous first calls create only one pool. Five threads means a
	 * sixth simultaneous request waits for a free thread.
	 */
	private static synchronized void initIfNeeded() {
		if (executorService == null) {
			executorService = Executors.newFixedThreadPool(5);
		}
	}

	/**
	 * 发送网络请求
	 * 
	 * @param request
	 */
	public static void sendRequest(Request request) {
		if (PAFrameConfig.ENABLE_CONCURRENCY) {
			initIfNeeded();
			HttpConnector connector = new HttpConnector(request);
			executorService.execute(connector);
		} else {
			HttpConnector.sendRequest(request);
		}
	}

	/**
	 * 取消发送请求
	 */
	public static void cancelCurrentRequest() {
		// Cancelling works only in serial mode; in concurrent mode this call does nothing.
		if (!PAFrameConfig.ENABLE_CONCURRENCY) {
			HttpConnector.cancelCurrentRequest();
		}
	}

}
