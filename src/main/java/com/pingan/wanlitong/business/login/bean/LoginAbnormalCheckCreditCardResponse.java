/*
 * Holds the credit-card check reply in the abnormal-login flow. cardStatus and cardMessage are
 * read through getters that test both the body and the result and return an empty string if either
 * is missing. Success, message and status code come from the body itself.
 */
package com.pingan.wanlitong.business.login.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

public class LoginAbnormalCheckCreditCardResponse extends CommonBean{
	private LoginAbnormalCheckCreditCardBody body;
	
	public String getCardStatus() {
		return body != null && body.getResult() != null ? body.getResult().cardStatus : "";
	}
	
	/**
	 * Reads the result's own cardMessage, which is separate from the body-level text that
	 * getMessage returns.
	 */
	public String getCardMessage() {
		return body != null && body.getResult() != null ? body.getResult().cardMessage : "";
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

	public class LoginAbnormalCheckCreditCardBody extends SecurityCommonBean<LoginAbnormalCheckCreditCardResult>{
		
	}
	
	public class LoginAbnormalCheckCreditCardResult{
		public String cardStatus;	//信用卡认证的状态
		public String cardMessage;	//信用卡认证的结果或错误描述
	}
}
