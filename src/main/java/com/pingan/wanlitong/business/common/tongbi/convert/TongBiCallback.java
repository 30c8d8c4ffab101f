/*
 * Handles the TongBi response for TongBiManager. It decodes the raw bytes as JSON into
 * GetTongBiResponse and stores the value in the manager's tongBi field only when both success
 * flags are set.
 */
package com.pingan.wanlitong.business.common.tongbi.convert;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.business.common.tongbi.bean.GetTongBiResponse;
import com.pingan.wanlitong.util.JsonParser;

class TongBiCallback implements ResponseCallback {

	final TongBiManager manager;

	TongBiCallback(TongBiManager manager) {
		this.manager = manager;
	}

	@Override
	public void deliver(Object data, int status) {
		try {
			// data is cast to a byte array; another type or a parse failure lands in the catch and
			// is only logged, leaving tongBi unchanged.
			GetTongBiResponse getTongBiResponse = JsonParser.fromJson(new String((byte[]) data), GetTongBiResponse.class);
			if (getTongBiResponse != null) {
				if (getTongBiResponse.isSuccess() && getTongBiResponse.isResultSuccess()) {
					manager.tongBi = getTongBiResponse.getTongBi();
					Logger2.error("updateTongBiName success: " + manager.tongBi);
				}
				else {
					Logger2.error("ERROR - ServerUrl.ACCOUNT_UPDATE_MOBILE:" + getTongBiResponse.getMessage());
				}
			}
		} catch (Exception e) {
			Logger2.error("ERROR - ServerUrl.ACCOUNT_UPDATE_MOBILE:" + e.toString());
		}
	}
}
