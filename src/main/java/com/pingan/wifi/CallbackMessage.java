/*
 * Carries one message string; toString returns it unchanged, even when it is null.
 */
package com.pingan.wifi;

/** 状态通知附带的说明 */
public class CallbackMessage {
	public String text;

	public CallbackMessage(String msg) {
		this.text = msg;
	}

	@Override
	public String toString() {
		return text;
	}
}
