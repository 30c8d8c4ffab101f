/*
 * Mutable record of one spin whose accessor names differ from the fields: getResTime reads
 * responseTime and getImageCode reads pattern. Renaming a field must keep those pairs in step.
 */
package com.pingan.wanlitong.business.laba.bean;

/**
 * 一次拉霸的结果，先存本地（laba_result_record），再由 UploadLabaResultsService 批量上传
 */
public class LabaResultBean {
	private String uuId;
	private String memberId;
	private String responseTime;
	/**
	 * Kept as a string flag, and its value is not checked here.
	 */
	private String timeoutFlag;
	private String pattern;

	public String getuuId() {
		return uuId;
	}

	public void setuuId(String uuId) {
		this.uuId = uuId;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getResTime() {
		return responseTime;
	}

	public void setResTime(String resTime) {
		this.responseTime = resTime;
	}

	public String getTimeoutFlag() {
		return timeoutFlag;
	}

	public void setTimeoutFlag(String timeoutFlag) {
		this.timeoutFlag = timeoutFlag;
	}

	/** 三个转轮的图标代码，逗号分隔 */
	public String getImageCode() {
		return pattern;
	}

	public void setImageCode(String imageCode) {
		this.pattern = imageCode;
	}
}
