package com.pingan.anydoor.common.model;

/** The answer of the generic-config request; its body is stored as it came. */
public class InitilCofigContent {

	public String code;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "InitilCofigContent{" + "code=" + code + "}";
	}
}
