/*
 * Response charsets, each carrying its standard charset name.
 */
package com.pingan.wifi;

/** 应答的字符集, context为字符集名 */
public enum HttpCharset {
	UTF_8("UTF-8"), GBK("GBK");

	public final String context;

	HttpCharset(String context) {
		this.context = context;
	}
}
