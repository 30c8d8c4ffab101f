/*
 * Holds a business-message answer: a code string plus a body list with one CommonBussinsessInfo
 * per plugin. The public fields and the getters and setters reach the same values.
 */
package com.pingan.anydoor.common.bizmsg.model;

import java.util.List;

/** The business-message answer. */
public class CommonBusiMessage {

	public String code;
	public List<CommonBussinsessInfo> body;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public List<CommonBussinsessInfo> getBody() {
		return body;
	}

	public void setBody(List<CommonBussinsessInfo> body) {
		this.body = body;
	}

	@Override
	public String toString() {
		// An unset field prints as null. The body is printed through the list's own toString.
		return "CommonBusiMessage{" + "code=" + code + ", " + "body=" + body + "}";
	}
}
