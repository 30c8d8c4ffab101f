/*
 * Wraps the reply to setting security questions, exposing the shared success flag, status code and
 * message plus the result's set status and set message.
 */
package com.pingan.wanlitong.business.securitycenter.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

/**
 * 安全中心：设置安全问题 Response封装类
 *
 */
public class SafeCenterSetProblemResponse extends CommonBean {
	
	public static class SafeCenterSetProblemResult{
		public String setProblemStatus;
		public String setProblemMessage;
	}
	
	public static class SafeCenterSetProblemBody extends  SecurityCommonBean<SafeCenterSetProblemResult> {

	}
	
	private SafeCenterSetProblemBody body;
	
	public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess() : false;
    }
	
	public String getResultStatusCode(){
		return body != null ? body.getStatusCode() : null;
	}
	
	public String getMessage() {
		return body != null ? body.message : null;
	}

	public String getSetProblemStatus()
	{
		// Returns an empty string when either the body or the result is absent, while the three
		// getters above fall back to null or false.
		return body !=null && body.getResult()!=null ? body.getResult().setProblemStatus : "";
	}

	public String getSetProblemMessage()
	{
		return body !=null && body.getResult()!=null ? body.getResult().setProblemMessage : "";
	}
}
