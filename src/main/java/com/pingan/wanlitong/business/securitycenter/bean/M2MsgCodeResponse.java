/*
 * Wraps the reply to a request that creates an SMS verification code, exposing the body's message
 * and success flag, with null and false as defaults when no body arrived.
 */
package com.pingan.wanlitong.business.securitycenter.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

/**
 * 创建短信验证码M2响应封装类
 *
 */
public class M2MsgCodeResponse extends CommonBean {
	
	
	public static class M2MsgCodeBody extends CommonCmsBodyBean{
		
	}
	
	private M2MsgCodeBody body;
	
	public String getMessage(){
		return body != null ? body.message : null;
	}
	
	public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess() : false;
    } 
	
}
