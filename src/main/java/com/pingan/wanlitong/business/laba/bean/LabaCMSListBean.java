/*
 * Read-only pair with getters only. Both strings stay null until filled from outside.
 */
package com.pingan.wanlitong.business.laba.bean;

import java.io.Serializable;

/**
 * CMS 的实物奖品开关：code 为 "1" 时该奖品 id 可中
 */
public class LabaCMSListBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String code;

	public String getId() {
		return id;
	}

	public String getCode() {
		return code;
	}
}
