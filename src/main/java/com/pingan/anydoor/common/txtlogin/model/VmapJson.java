/*
 * Carries seven string fields, k1 to k7, with getters, setters and a toString that prints them
 * all. Nothing here checks or derives any of them.
 */
package com.pingan.anydoor.common.txtlogin.model;

/** The login page parameters (k1 to k7) that a credit message carries. */
public class VmapJson {

	/**
	 * All seven start as null and stay null until set.
	 */
	private String k1;
	private String k2;
	private String k3;
	private String k4;
	private String k5;
	private String k6;
	private String k7;

	public String getK1() {
		return k1;
	}

	public void setK1(String k1) {
		this.k1 = k1;
	}

	public String getK2() {
		return k2;
	}

	public void setK2(String k2) {
		this.k2 = k2;
	}

	public String getK3() {
		return k3;
	}

	public void setK3(String k3) {
		this.k3 = k3;
	}

	public String getK4() {
		return k4;
	}

	public void setK4(String k4) {
		this.k4 = k4;
	}

	public String getK5() {
		return k5;
	}

	public void setK5(String k5) {
		this.k5 = k5;
	}

	public String getK6() {
		return k6;
	}

	public void setK6(String k6) {
		this.k6 = k6;
	}

	public String getK7() {
		return k7;
	}

	public void setK7(String k7) {
		this.k7 = k7;
	}

	@Override
	public String toString() {
		// Unset fields print as null.
		return "VmapJson [k1=" + k1 + ", k2=" + k2 + ", k3=" + k3 + ", k4=" + k4 + ", k5=" + k5 + ", k6=" + k6 + ", k7=" + k7 + "]";
	}
}
