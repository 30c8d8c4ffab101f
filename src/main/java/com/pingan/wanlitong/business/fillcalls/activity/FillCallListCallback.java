/*
 * Handles the denomination-list reply by dismissing the loading dialog. It passes the parsed list
 * to FillCallsActivity.showFillCallList when both the envelope and the body report success, and
 * otherwise shows the server message.
 */
package com.pingan.wanlitong.business.fillcalls.activity;

import com.pingan.common.http.RequestCallback;
import com.pingan.wanlitong.business.fillcalls.bean.FillCallListResponse;

/**
* 充话费，查询话费面值列表
*/
class FillCallListCallback extends RequestCallback<FillCallListResponse> {
	final FillCallsActivity activity;
	FillCallListCallback(FillCallsActivity activity){
		this.activity = activity;
	}

	@Override
	public void onSuccess(FillCallListResponse response) {
		activity.dialogTools.dismissLoading();	
		if (response.isSuccess() && response.isResultSuccess()) {
			// getFillCallList returns null if the body carries no result, and that null is passed
			// on as is.
			activity.showFillCallList(response.getFillCallList()); 
		} else {
			activity.dialogTools.showMessage(response.getMessage(), activity, false);
		}
	}
}
