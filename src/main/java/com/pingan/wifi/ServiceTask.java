/*
 * Runs one service request synchronously on an AsyncTask worker thread and hands the result to the
 * callback on the main thread.
 */
package com.pingan.wifi;

import android.os.AsyncTask;

import com.pingan.pinganwificore.service.Service;
import com.pingan.pinganwificore.service.ServiceRequest;

/** 在后台执行一个请求, 在主线程回调结果 */
final class ServiceTask extends AsyncTask<Void, Void, Object> {
	private final ServiceRequest request;
	private final Service service;
	private final ResultCallback callback;

	ServiceTask(ServiceRequest request, Service service, ResultCallback callback) {
		this.request = request;
		this.service = service;
		this.callback = callback;
	}

	@Override
	protected Object doInBackground(Void... params) {
		// With no service the callback still runs and gets null, the same as a failed request.
		return service == null ? null : service.syncExecute(request);
	}

	@Override
	protected void onPostExecute(Object response) {
		if (callback != null) {
			callback.onResponse(response);
		}
	}
}
