/*
 * Wraps the reply to the query of whether a payment password is set, exposing only the body's
 * status code and message, each null without a body.
 */
package com.pingan.wanlitong.business.securitycenter.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonWltBodyBean;

/**
 * 支付密码是否设置， Response封装类
 *
 */
public class PayPwdIsSetResponse extends CommonBean {
	
	public static class PayPwdIsSetBody extends CommonWltBodyBean {

	}
	
	private PayPwdIsSetBody body;
	
	public String getStatusCode(){
		return body != null ? body.statusCode : null;
	}
	
	public String getMessage(){
		return body != null ? body.getMessage() : null;
	}
}
