/*
 * Wraps the reply to setting the member's identity information, exposing the shared success flag,
 * status code and message plus the result's status and message.
 */
package com.pingan.wanlitong.business.securitycenter.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

/**
 * 安全中心 设置会员证件信息 Response封装类
 *
 */
public class SecurityMenberInsertResponse extends CommonBean {
	
	public static class SecurityMemberInsertResult{
		public String setMemberInfoStatus;
		public String setMemberInfoMessage;
	}
	
	public static class SecurityMenberInsertBody extends SecurityCommonBean<SecurityMemberInsertResult>{

	}
	
	private SecurityMenberInsertBody body;
	
	public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess() : false;
    }
	
	public String getResultStatusCode(){
		return body != null ? body.getStatusCode() : null;
	}
	
	public String getMessage(){
		return body != null ? body.message : null;
	}

	public String getSetMemberInfoStatus()
	{
		// The result fields fall back to an empty string when the body or result is absent,
		// whereas getResultStatusCode and getMessage fall back to null.
		return body !=null && body.getResult()!=null ? body.getResult().setMemberInfoStatus : "";
	}

	public String getSetMemberInfoMessage()
	{
		return body !=null && body.getResult()!=null ? body.getResult().setMemberInfoMessage : "";
	}

}
