/*
 * Serializable holder for four login callback values: member id, login id, token and token
 * version. All four are set once through the constructor; there are no setters, only getters.
 */
package com.pingan.wanlitong.newbean;

import java.io.Serializable;

public class WltLoginCallbackBean implements Serializable{
	
	private static final long serialVersionUID = 1L;
	/* memberId 商城id
	 * loginId 登录名
	 * token
	 * version token校验版本号
	 */
	private String memberId;
	private String loginId;
	private String token;
	private String version;

	public WltLoginCallbackBean(String memberId, String loginId, String token,
			String version) {
		super();
		this.memberId = memberId;
		this.loginId = loginId;
		this.token = token;
		this.version = version;
	}
	public String getMemberId() {
		return memberId;
	}
	public String getLoginId() {
		return loginId;
	}
	public String getToken() {
		return token;
	}
	public String getVersion() {
		return version;
	}

}
