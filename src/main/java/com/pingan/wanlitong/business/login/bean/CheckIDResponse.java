/*
 * Wraps a parsed ID-check reply and reads its body and result through getters that check for null
 * first, so callers never touch a missing body or result directly.
 */
package com.pingan.wanlitong.business.login.bean;

import android.text.TextUtils;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonWltBodyBean;

public class CheckIDResponse extends CommonBean {
	public CheckIDBody body;

	public class CheckIDBody extends CommonWltBodyBean {
		public CheckIDResult result;
	}

	public class CheckIDResult {
		public String hasWLTAccount;
		public String getMode;
	}
	
	public String getMessage(){
		return body != null ? body.message : null;
	}
	
	public CheckIDResult getResult(){
		return body != null ? body.result : null;
	}
	
	public boolean hasWLTAccount(){
		CheckIDResult result = getResult();
		// Yields false whenever the body or the result is missing, because getResult returns null
		// in either case.
		return result != null ? TextUtils.equals("", result.hasWLTAccount) : false;
	}

	public String getModeString() {
		CheckIDResult result = getResult();
		// Returns an empty string instead of null when there is no result, though a present result
		// with no getMode still gives null.
		return result != null ? result.getMode : "";
	}

	public boolean isResultSuccess() {
		return body != null ? body.isResultSuccess() : false;
	}

	public String getStatusCode() {
		return body != null ? body.statusCode : "";
	}
}
