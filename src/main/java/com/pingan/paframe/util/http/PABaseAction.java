/*
 * Base listener that marks each request with itself and a response data type, passes it to
 * HttpDispatcher, and turns each finished Response into one actionResponse call for the subclass.
 * Failure codes are reported at once with null data. A SUCCESS result is handed to a new
 * background thread, which drops it if the request was cancelled, or if the activity is finishing
 * and responseAfterActivityFinish is false. Subclasses must expect success callbacks on a non-UI
 * thread.
 */
package com.pingan.paframe.util.http;

import android.app.Activity;
import android.content.Context;

import com.pingan.paframe.PAFrameConfig;
import com.pingan.paframe.util.http.Response.ResponseResult;
import com.pingan.paframe.util.log.PALog;

public abstract class PABaseAction extends HttpListener{
	
	private static final String TAG = PABaseAction.class.getSimpleName();

	
	private Activity activity; 
	
	public PABaseAction(HttpDataHandler dataHandler) {
		try {
			// The Activity cast runs first, so a handler that is not an Activity throws
			// ClassCastException, is only logged, and leaves both activity and the global context
			// unset.
			activity = (Activity) dataHandler;
			
			PAFrameConfig.context = (Context) dataHandler;
		} catch(Exception e) {
			PALog.e(TAG, e.toString());
		}
	}

	/** 
	 * Sends the request with XML response data
	 * 
	 */
	protected void sendXMLRequest(Request req) {
		req.listener = this;
		req.requestDataType = 1;
		
		sendRequest(req);
	}
	
	/**
	 *  Sends the request with other response data
	 */
	protected void sendOtherRequest(Request req) {
		req.listener = this;
		req.requestDataType = 3;
		
		sendRequest(req);
	}

	private void sendRequest(Request req) {
		HttpDispatcher.sendRequest(req);
	}
	
	/** 
	 * Cancel data fetching
	 */
	public void cancelRequest() {
		HttpDispatcher.cancelCurrentRequest();
	}

	@Override
	protected void onSetSize(int totalSize) {
	}

	@Override
	protected final void onError(int connectionId, String errorString) {
	}

	@Override
	protected void response(Response mrepsonse) {
		Response response = mrepsonse;
		// The enum has exactly these four values, so every non-null result code reaches one
		// branch.
		switch(response.resultCode) {
			case FAIL:
			case TIMEOUT:
			case FAIL_403:
				
				int connectionId = response.request.connectionId;
				// Failure callbacks carry null data and run on whatever thread called response.
				actionResponse(response.resultCode, null, connectionId);
				break;
			case SUCCESS:
				parseRun(response);
				break;
		}
	}

	/**
	 * Response of the origin data
	 */
	protected abstract void actionResponse(ResponseResult resultCode, Object respObj, int connectionId);
	
	private void parseRun(Response mmResponse) {
		final Response tmpResponse = mmResponse;
		// A fresh thread is started for each successful response, so success callbacks arrive off
		// the calling thread.
		new Thread(new Runnable() {
			public void run() {
				
				
				int connectionId = tmpResponse.request.connectionId;
				byte[] respObj = tmpResponse.data;
				try {
					
					
					if (tmpResponse.request.isCancel) {
						return;
					}
					
					// With the flag false and the activity finishing, the response is dropped with
					// no callback at all, not even FAIL.
					if (!tmpResponse.request.responseAfterActivityFinish) {
						if(activity != null && activity.isFinishing()) {
							return;
						}
					}
				} catch(Exception e) {
					// An Exception or Error thrown by these checks becomes a FAIL callback that
					// still carries the raw bytes.
					actionResponse(ResponseResult.FAIL, respObj, connectionId);
					return;
				} catch(Error e) {
					actionResponse(ResponseResult.FAIL, respObj, connectionId);
					return;
				}
				actionResponse(ResponseResult.SUCCESS, respObj, connectionId);
			}
		}).start();
	}
}
