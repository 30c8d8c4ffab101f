/*
 * Wraps a server reply whose body carries only status fields; each accessor checks the body for
 * null first and falls back to false, an empty status code or a null message.
 */
package com.pingan.wanlitong.business.bindscore.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

public class BindScoreCallbackResponse extends CommonBean{
	public BindScoreCallbackBody body;
	public class BindScoreCallbackBody extends SecurityCommonBean<BindScoreCallbackBodyResult>{
		
	}
	
	public class BindScoreCallbackBodyResult{
		
	}
	
	public boolean isResultSuccess(){
		return body != null ? body.isResultSuccess() : false;
	}
	
	public String getStatusCode(){
		return body!=null ? body.statusCode : "";
	}
	
	public String getMessage(){
		return body != null ? body.getMessage(): null;
	}
}
