/*
 * Pairs a code string with a PersonalCenterData object; both fields are public, and unset ones
 * stay null, which toString prints as null.
 */
package com.pingan.anydoor.module.pcenter.model;

/** The personal-center answer after decryption. */
public class PersonalCenter {

	public String code;
	public PersonalCenterData data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public PersonalCenterData getData() {
		return data;
	}

	public void setData(PersonalCenterData data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "PersonalCenter{" + "code=" + code + ", " + "data=" + data + "}";
	}
}
