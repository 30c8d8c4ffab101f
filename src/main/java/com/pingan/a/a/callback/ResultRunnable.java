/*
 * Delivers a successful response on its own thread. It drops the result silently if the request
 * was cancelled, or if the owning Activity is finishing and ignoreFinishing is not set. Otherwise
 * onResult gets SUCCESS with the body bytes, and an Exception or Error during these checks reports
 * FAIL with the same data.
 */
package com.pingan.a.a.callback;

import com.pingan.a.a.callback.HttpResponse2.ResultStatus;

class ResultRunnable implements Runnable {
	final BaseHttpCallback owner;
	final HttpResponse2 response;
	
	ResultRunnable(BaseHttpCallback owner, HttpResponse2 response) {
		this.owner = owner;
		this.response = response;
	}

	@Override
	public void run() {
		int tag = response.request.tag;
		byte[] data = response.data;
		try {
			if (response.request.cancelled) {
				return;
			}
			if (!response.request.ignoreFinishing && owner.activity != null) {
				boolean isf = owner.activity.isFinishing();
				if (isf) {
					return;
				}
			}
		} catch (Exception e) {
			owner.onResult(ResultStatus.FAIL, data, tag);
			return;
		} catch (Error e) {
			owner.onResult(ResultStatus.FAIL, data, tag);
			return;
		}
		owner.onResult(ResultStatus.SUCCESS, data, tag);
	}
}
