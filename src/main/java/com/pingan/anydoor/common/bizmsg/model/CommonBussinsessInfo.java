/*
 * Holds one plugin's entry in a business-message answer: a result code, the plugin's uid and its
 * BizData. The public fields and the getters and setters read and write the same values, with no
 * checks.
 */
package com.pingan.anydoor.common.bizmsg.model;

/** One plugin's business data. */
public class CommonBussinsessInfo {

	public String resultCode;
	public String pluginUid;
	public BizData bizData;

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getPluginUid() {
		return pluginUid;
	}

	public void setPluginUid(String pluginUid) {
		this.pluginUid = pluginUid;
	}

	public BizData getBizData() {
		return bizData;
	}

	public void setBizData(BizData bizData) {
		this.bizData = bizData;
	}

	@Override
	public String toString() {
		// Unset fields print as null; bizData is printed through its own toString.
		return "CommonBussinsessInfo{" + "resultCode=" + resultCode + ", " + "pluginUid=" + pluginUid + ", " + "bizData=" + bizData + "}";
	}
}
