/*
 * Captures FillCallsCounterFeeResponse as a Gson type token, so the fee-check reply can be parsed
 * into that class and its nested body.
 */
package com.pingan.wanlitong.business.fillcalls.activity;

import com.google.gson.reflect.TypeToken;
import com.pingan.wanlitong.business.fillcalls.bean.FillCallsCounterFeeResponse;

/**
 * 充话费，查询手续费
 */
class CounterFeeTypeToken extends TypeToken<FillCallsCounterFeeResponse> {
	final FillCallsActivity activity;
	CounterFeeTypeToken(FillCallsActivity activity){
		this.activity = activity;
	}

}
