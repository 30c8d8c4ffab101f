/*
 * Wraps a bind-points reply whose body result carries a validation URL, and each accessor
 * tolerates a missing body instead of throwing.
 */
package com.pingan.wanlitong.business.bindscore.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

import java.io.Serializable;

public class BindScoreResponse extends CommonBean implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public BindScoreBody body;

	public class BindScoreBody extends SecurityCommonBean<BindScorePointsResult>{
	
	}
	
	public class BindScorePointsResult implements Serializable{
		private static final long serialVersionUID = 1L;
		public String validateURL;
	}
	
	/**
	 * Returns null when either the body or its result is absent, so callers must check it before
	 * loading the URL.
	 */
	public String getUrl(){
		return  body != null && body.getResult() != null ? body.getResult().validateURL : null;
	}
	
	public boolean isResultSuccess(){
		return body != null ? body.isResultSuccess() : false;
	}
	
	public String getStatusCode(){
		return body!=null ? body.statusCode : "";
	}
	
	public String getMessage(){
		return body != null ? body.getMessage() : null;
	}
}
