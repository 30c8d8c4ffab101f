/*
 * Captures FillCallListResponse as a Gson type token, so the denomination-list reply, including
 * its nested body and list of FillCallBean, is parsed with full generic information.
 */
package com.pingan.wanlitong.business.fillcalls.activity;

import com.google.gson.reflect.TypeToken;
import com.pingan.wanlitong.business.fillcalls.bean.FillCallListResponse;

/**
* 充话费，查询话费面值列表
*/
class FillCallListTypeToken extends TypeToken<FillCallListResponse> {
	final FillCallsActivity activity;
	FillCallListTypeToken(FillCallsActivity activity){
		this.activity = activity;
	}

}
