package com.pingan.common.encrypt.cipher;

public class EncryptException extends Exception {

	public EncryptException(Throwable cause) {
		super(cause);
	}
}
