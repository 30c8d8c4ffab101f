/*
 * Maps padding schemes to the padding names used in cipher transformation strings; getPadding
 * returns the name either as stored or with format arguments filled in.
 */
package com.pingan.common.encrypt.cipher;

public enum BlockCipherPaddingSchema {

	
	NONE("NoPadding"),
	ISO10126("ISO10126Padding"),
	OAEP("OAEPPadding"),
	/**
	 * Holds two %s slots, so use getPadding(Object...) with two values; for example, "SHA-256" and
	 * "MGF1" give "OAEPWithSHA-256AndMGF1Padding".
	 */
	OAEP_DIGEST_MASK("OAEPWith%sAnd%sPadding"),
	PKCS1("PKCS1Padding"),
	PKCS5("PKCS5Padding"),
	PKCS7("PKCS7Padding"),
	SSL3("SSL3Padding");
	
	private String padding;

	private BlockCipherPaddingSchema(String padding) {
		this.padding = padding;
	}

	public String getPadding() {
		return padding;
	}

	/**
	 * Names without %s come back unchanged and extra arguments are ignored by String.format, but
	 * fewer arguments than slots throws MissingFormatArgumentException.
	 */
	public String getPadding(Object ...mdFormate) {
		return String.format(padding, mdFormate);
	}
	// NONE：不使用填充模式。当使用块方式进行加密时，明文长度一定要是块长度的整数倍。如果不具备此属性，加密后的密文无法被解 密。此外，由于块加密要加密明文的每个位，所以通常不使用该模式。
	// ISO10126：填充字节用随机生成的字节填充，最后一个字节用填充长度填充。
	// PKCS7：如果明文块少于密码块大小，其缺少的字节都使用相同的值，该值等于丢 失的字节数。例如，如果一条明文消息比密码块小3个字节，并且密码块是8个字节，那么该块将用三个 0x03值进行填充。解密程序可以简 单地查看最后一个块中的最后一个字节，然后知道有多少个字节是填补物。

	// PKCS5：对于PKCS5，块大小为8
}
