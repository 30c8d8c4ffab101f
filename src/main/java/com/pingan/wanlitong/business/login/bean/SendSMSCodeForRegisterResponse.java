/*
 * Response to a request for a registration SMS code. It carries only the common body and gives
 * success, status code and message, with fallbacks of false, "" and null when the body is missing.
 */
package com.pingan.wanlitong.business.login.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonWltBodyBean;

public class SendSMSCodeForRegisterResponse extends CommonBean {

	public SendSMSCodeForRegisterBody body;
	
	public boolean isResultSuccess(){
		return body != null ? body.isResultSuccess() : false;
	}
	
	
	public String getStatusCode(){
		return body != null ? body.statusCode : "";
	}
	
	public String getMessage(){
		return body != null ? body.message : null;
	}
	
	public class SendSMSCodeForRegisterBody extends CommonWltBodyBean {
	}
}
