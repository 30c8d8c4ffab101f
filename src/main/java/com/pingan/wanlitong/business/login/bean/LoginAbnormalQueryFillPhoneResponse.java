/*
 * Wraps the reply that says whether a phone number may be bound during an abnormal login.
 * getPhoneStatus returns an empty string only when the body is null; otherwise it reads
 * body.getResult(). The result also declares phoneMessage, which no getter here reads.
 */
package com.pingan.wanlitong.business.login.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

public class LoginAbnormalQueryFillPhoneResponse extends CommonBean{
	private LoginAbnormalQueryFillPhoneBody body;
	
	public String getPhoneStatus() {
		return body != null ? body.getResult().phoneStatus : "";
	}
	
	public boolean isResultSuccess() {
		return body != null ? body.isResultSuccess() : false;
	}

	public String getMessage() {
		return body != null ? body.message : null;
	}

	public String getStatusCode() {
		return body != null ? body.statusCode : "";
	}

	public class LoginAbnormalQueryFillPhoneBody extends SecurityCommonBean<LoginAbnormalQueryFillPhoneResult>{
		
	}
	
	public class LoginAbnormalQueryFillPhoneResult{
		public String phoneStatus;	//是否可以绑定手机号
		public String phoneMessage;	//描述
	}
}
