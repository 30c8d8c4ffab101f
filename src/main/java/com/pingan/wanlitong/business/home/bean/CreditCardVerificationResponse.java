/*
 * Reply bean exposing a URL and a message from its body. Each getter falls back to an empty
 * string, and isResultSuccess to false, when the body is missing.
 */
package com.pingan.wanlitong.business.home.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

public class CreditCardVerificationResponse extends CommonBean {
	private ScoreShaftResponseBody body;

	public String getURL() {
		// A present result whose URL field is unset still returns null, not "".
		return body != null && body.result != null ? body.result.URL : "";
	}

	public boolean isResultSuccess() {
		return body != null ? body.isResultSuccess() : false;
	}

	public String getMessage() {
		return body != null ? body.getMessage() : "";
	}

	public static class ScoreShaftResponseResult {
		String URL;
	}

	public static class ScoreShaftResponseBody extends CommonCmsBodyBean {
		ScoreShaftResponseResult result;
	}
}
