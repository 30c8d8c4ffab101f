/*
 * Base class for callers that receive results. It marks itself as the request's callback, sends
 * the request through HttpDispatcher, and turns each finished response into one onResult call
 * carrying the status and the request tag. Failure statuses are reported at once on the
 * connector's thread with null data. SUCCESS is handed to a new thread, which may still drop the
 * result.
 */
package com.pingan.a.a.callback;

import android.app.Activity;
import android.content.Context;

import com.pingan.frame.FrameConfig;
import com.pingan.logging.Logger2;

public abstract class BaseHttpCallback extends ResponseHandler {
	
	private static final String TAG = BaseHttpCallback.class.getSimpleName();
	Activity activity;
	
	/**
	 * The Activity cast runs first. A delegate that is not an Activity throws there, the error is
	 * logged, activity stays null and FrameConfig.appContext is left untouched.
	 */
	public BaseHttpCallback(ResponseCallback delegate) {
		try {
			this.activity = (Activity) delegate;
			FrameConfig.appContext = (Context) delegate;
		} catch (Exception e) {
			Logger2.error(TAG, e.toString());
		}
	}
	
	protected void startRequest(HttpRequest request) {
		// The callback must be set before dispatch, because HttpConnector calls
		// request.callback.handleResult when the exchange ends.
		request.callback = this;
		dispatchRequest(request);
	}
	
	private void dispatchRequest(HttpRequest request) {
		HttpDispatcher.dispatch(request);
	}
	
	protected abstract void onResult(HttpResponse2.ResultStatus code, Object data, int tag);
	
	@Override
	protected void handleResult(HttpResponse2 response) {
		
		switch (response.status) {
		case FAIL_403:
		case FAIL:
		case TIMEOUT:
			int tag = response.request.tag;
			onResult(response.status, null, tag);
			break;
		case SUCCESS:
			deliverResult(response);
			break;
		default:
			;
		}
	}
	
	private void deliverResult(HttpResponse2 response) {
		new Thread(new ResultRunnable(this, response)).start();
	}
	

	
}
