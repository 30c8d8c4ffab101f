/*
 * Wraps the reply that checks a login for abnormality. It exposes the check type and account token
 * id through getters that test both the body and the result and fall back to an empty string. The
 * result also holds checkValue and weight, which no getter here reads.
 */
package com.pingan.wanlitong.business.login.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

public class LoginCheckAbnormalResponse extends CommonBean{
	private LoginCheckAbnormalBody body;
	
	public String getCheckType() {
		return body != null && body.getResult() != null ? body.getResult().checkType : "";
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
	public String getAccountTokenId(){
		return body != null && body.getResult() != null ? body.getResult().accountTokenId : "";
	}
	public class LoginCheckAbnormalBody extends SecurityCommonBean<LoginCheckAbnormalResult>{
		
	}
	
	public class LoginCheckAbnormalResult{
		public String accountTokenId ;	//认证后的账户Token
		public String checkType;	//信息项名称
		public String checkValue;	//信息项值
		public String weight;	//权重
	}
}
