/*
 * Wraps the reply to binding a new mobile number. The result type has no fields, so only the
 * success flag and message are read, defaulting to false or null when no body is present.
 */
package com.pingan.wanlitong.business.securitycenter.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

/**
 * 设置新的手机号 ，响应
 *
 */
public class SafetyCenterSetNewMobileResponse extends CommonBean {

	public static class SafetyCenterSetNewMobileResult{
	}
	public static class SafetyCenterSetNewMobileBody extends SecurityCommonBean<SafetyCenterSetNewMobileResult>{
	}
	
	private SafetyCenterSetNewMobileBody body;
	
	public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess() : false;
    }
	
	public String getMessage(){
		return this.body !=null ? this.body.message : null;
	}
	

	
}
