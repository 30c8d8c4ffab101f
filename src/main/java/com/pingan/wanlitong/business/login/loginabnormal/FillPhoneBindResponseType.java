/*
 * Gives RequestUtils.request the LoginAbnormalFinishFillPhoneResponse type, captured by this
 * TypeToken subclass, for parsing the bind reply.
 */
package com.pingan.wanlitong.business.login.loginabnormal;

import com.google.gson.reflect.TypeToken;
import com.pingan.wanlitong.business.login.bean.LoginAbnormalFinishFillPhoneResponse;

class FillPhoneBindResponseType extends TypeToken<LoginAbnormalFinishFillPhoneResponse> {
	
	final FillPhoneActivity activity;
	FillPhoneBindResponseType(FillPhoneActivity activity){
		this.activity = activity;
	}
}
