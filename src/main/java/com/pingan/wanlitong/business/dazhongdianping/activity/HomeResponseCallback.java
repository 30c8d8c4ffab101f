/*
 * Receives the parsed home-page response and passes it to showHome only when both success flags
 * are true; a failed result is dropped, and errors go to the base RequestCallback handling.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import com.pingan.common.http.RequestCallback;
import com.pingan.wanlitong.business.dazhongdianping.bean.DianpingHomeResponse;

class HomeResponseCallback extends RequestCallback<DianpingHomeResponse> {
	final DianPingHomeActivity activity;
	
	HomeResponseCallback(DianPingHomeActivity activity){
		this.activity = activity;
	}

	@Override
	public void onSuccess(DianpingHomeResponse dianpingResponse) {
		if (dianpingResponse.isSuccess() && dianpingResponse.isResultSuccess()) {
			activity.showHome(dianpingResponse);
		}
	}
	
	@Override
	public void onError(int code) {
		super.onError(code);
	}
}
