/*
 * Supplies the LoginAbnormalFinishFillPhoneResponse type, captured by this TypeToken subclass,
 * that RequestUtils.request uses to parse the if-exist bind reply.
 */
package com.pingan.wanlitong.business.login.loginabnormal;

import com.google.gson.reflect.TypeToken;
import com.pingan.wanlitong.business.login.bean.LoginAbnormalFinishFillPhoneResponse;

class FillPhoneExistBindResponseType extends TypeToken<LoginAbnormalFinishFillPhoneResponse> {
	
	final FillPhoneExistActivity activity;
	FillPhoneExistBindResponseType(FillPhoneExistActivity activity){
		this.activity = activity;
	}
}
