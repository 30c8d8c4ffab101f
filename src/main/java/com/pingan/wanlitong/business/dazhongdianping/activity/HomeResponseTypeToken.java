/*
 * Gson TypeToken that captures the DianpingHomeResponse type so Gson can parse JSON into it. It
 * also holds the home activity.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import com.google.gson.reflect.TypeToken;
import com.pingan.wanlitong.business.dazhongdianping.bean.DianpingHomeResponse;

class HomeResponseTypeToken extends TypeToken<DianpingHomeResponse> {
	HomeResponseTypeToken(DianPingHomeActivity activity) {
		this.activity = activity;
	}

	final DianPingHomeActivity activity;

}
