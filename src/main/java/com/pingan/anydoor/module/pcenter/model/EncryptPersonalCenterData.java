/*
 * Carries a code string and a data string as public fields; nothing in this class decrypts data,
 * and toString prints it exactly as stored.
 */
package com.pingan.anydoor.module.pcenter.model;

/** An encrypted answer of the personal-center server: data is AES-encrypted. */
public class EncryptPersonalCenterData {

	public String code;
	public String data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "EncryptPersonalCenterData{" + "code=" + code + ", " + "data=" + data + "}";
	}
}
