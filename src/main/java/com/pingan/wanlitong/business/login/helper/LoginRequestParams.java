/*
 * Builds parameter maps for login requests: each starts from
 * RequestParamsBuilder.buildCommonParams and adds the mobile number, and buildMobileVcodeParams
 * also adds the captcha under vcode.
 */
package com.pingan.wanlitong.business.login.helper;

import android.content.Context;

import com.pingan.wanlitong.helper.RequestParamsBuilder;

import java.util.Map;

public class LoginRequestParams {

	public static Map<String, String> buildMobileVcodeParams(Context context, String mobile, String vcode){

		Map<String, String> params = RequestParamsBuilder.buildCommonParams(context);
		// put replaces any common parameter with the same key.
		params.put("mobile", mobile);
		params.put("vcode", vcode);

		return params;
	}

	public static Map<String, String> buildMobileParams(Context context, String mobile){
		Map<String, String> params = RequestParamsBuilder.buildCommonParams(context);
		params.put("mobile", mobile);

		return params;
	}
}
