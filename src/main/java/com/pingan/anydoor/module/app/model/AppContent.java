/*
 * Pairs a result code string with an Appdata body; both fields are public and stay null until set.
 */
package com.pingan.anydoor.module.app.model;

/** The app-list answer. */
public class AppContent {

	public String code;
	public Appdata body;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Appdata getBody() {
		return body;
	}

	public void setBody(Appdata body) {
		this.body = body;
	}

	@Override
	public String toString() {
		return "AppContent{" + "code=" + code + ", " + "body=" + body + "}";
	}
}
