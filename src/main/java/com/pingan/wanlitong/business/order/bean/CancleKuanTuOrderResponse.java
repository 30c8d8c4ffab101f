/*
 * Reply to an order cancel request whose body result is a plain String; success is decided here
 * from the body's status code instead of being delegated to the body.
 */
package com.pingan.wanlitong.business.order.bean;

import android.text.TextUtils;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

public class CancleKuanTuOrderResponse extends CommonBean{


	public CanKuanTuOrderBody body; 
	
	
	public static class CanKuanTuOrderBody extends SecurityCommonBean<String>{
	}

	// success is signalled by status code "4400"
	public boolean isResultSuccess() {
		// A null body, or a null or empty statusCode, yields false; otherwise only an exact match
		// counts, so "4400" gives true and "4401" gives false.
		return body != null && !TextUtils.isEmpty(body.statusCode) ? "4400".equals(body.statusCode) : false;
	}
	

	public String getMessage() {
		return body != null ? body.getMessage() : null;
	}
}
