/*
 * Wraps the blue-bar operation-message answer as a string code and a BlueOperationMsgBody body
 * with plain accessors; toString nests the body's toString, which in turn prints each message.
 */
package com.pingan.anydoor.module.pmsg.model;

/** The blue-bar operation-message answer. */
public class BlueOperationMassage {

	public String code;
	public BlueOperationMsgBody body;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public BlueOperationMsgBody getBody() {
		return body;
	}

	public void setBody(BlueOperationMsgBody body) {
		this.body = body;
	}

	@Override
	public String toString() {
		return "BlueOperationMassage{" + "code=" + code + ", " + "body=" + body + "}";
	}
}
