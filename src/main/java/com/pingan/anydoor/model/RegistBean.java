/*
 * Wraps a response: a string code beside a CreditMessage body, with toString embedding the body's
 * own text.
 */
package com.pingan.anydoor.model;

public class RegistBean {
	private String code;
	private CreditMessage body;

	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public CreditMessage getBody() {
		return body;
	}
	public void setBody(CreditMessage body) {
		this.body = body;
	}
	@Override
	public String toString() {
		return "RegistBean [code=" + code + ", body=" + body + "]";
	}



}
