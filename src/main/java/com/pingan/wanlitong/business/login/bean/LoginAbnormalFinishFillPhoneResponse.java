/*
 * Wraps the reply that finishes the phone-binding step of an abnormal login. It gives the phone
 * status, its message, the account token id and the bound user name. These four getters return an
 * empty string only when the body is null; otherwise they read straight from body.getResult().
 */
package com.pingan.wanlitong.business.login.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

public class LoginAbnormalFinishFillPhoneResponse extends CommonBean{
	private LoginAbnormalFinishFillPhoneBody body;
	
	public String getPhoneStatus() {
		return body != null ? body.getResult().phoneStatus : "";
	}
	
	public String getPhoneMessage(){
		return body != null ? body.getResult().phoneMessage : "";
	}
	
	/**
	 * The accountTokenId comes from the result, not from the body fields that getStatusCode and
	 * getMessage read.
	 */
	public String getAccountTokenId(){
		return body != null ? body.getResult().accountTokenId : "";
	}
	
	/**
	 * The inline field comment describes bindUserName as the bound mobile number.
	 */
	public String getBindUserName(){
		return body != null ? body.getResult().bindUserName : "";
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

	public class LoginAbnormalFinishFillPhoneBody extends SecurityCommonBean<LoginAbnormalFinishFillPhoneResult>{
		
	}
	
	public class LoginAbnormalFinishFillPhoneResult{
		public String phoneStatus;	// 绑定状态
		public String phoneMessage;	// 结果描述
		public String accountTokenId; // 账号Token
		public String bindUserName;   //绑定的手机号
	}
}
