/*
 * Wraps the reply to checking security-question answers. Beside the shared success flag, status
 * code and message, it exposes the check status, the check message and a token id from the result.
 */
package com.pingan.wanlitong.business.securitycenter.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

/**
 * 安全中心：验证安全问题答案 Response封装类
 *
 */
public class SafeCenterCheckAnswerResponse extends CommonBean {
	
	public static class SafeCenterCheckAnswerResult{
		public String checkProblemStatus;
		public String checkProblemMessage;
		public String tokenId;
	}
	
	public static class SafeCenterCheckAnswerBody extends  SecurityCommonBean<SafeCenterCheckAnswerResult> {

	}
	
	private SafeCenterCheckAnswerBody body;
	
	public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess() : false;
    }
	
	public String getResultStatusCode(){
		return body != null ? body.getStatusCode() : null;
	}
	
	public String getMessage() {
		return body != null ? body.message : null;
	}

	public String getCheckSetProblemStatus()
	{
		// A missing body or result yields an empty string rather than null, unlike getMessage, and
		// the two getters below use the same fallback. A present result whose field is null still
		// returns null.
		return body !=null && body.getResult()!=null ? body.getResult().checkProblemStatus : "";
	}

	public String getCheckSetProblemMessage()
	{
		return body !=null && body.getResult()!=null ? body.getResult().checkProblemMessage : "";
	}

	public String getTokenId()
	{
		return body !=null && body.getResult()!=null ? body.getResult().tokenId : "";
	}
	
}
