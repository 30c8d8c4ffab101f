/*
 * Reply bean carrying a session id inside its body's result.
 */
package com.pingan.wanlitong.business.home.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

public class GetSIDResponse extends CommonBean {
	private GetSIDBody body;

	public boolean isResultSuccess() {
		// Success needs both a body and a result, so a successful reply with no result still
		// reports false.
		return body != null && body.result != null ? body.isResultSuccess() : false;
	}

	public String getSessionID() {
		// Returns "" when the body or the result is missing.
		return body != null && body.result != null ? body.result.session_id : "";
	}

	public static class GetSIDResult {
		private String session_id;
	}

	public static class GetSIDBody extends CommonCmsBodyBean {
		private GetSIDResult result;
	}
}
