/*
 * Holds one key-value string pair. PayState keeps a single instance of it, and PayState.reset does
 * not clear it.
 */
package com.pingan.wanlitong.business.jfqb.pay;

import java.io.Serializable;

public class PayExtra implements Serializable {
	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
