/*
 * Invitation-code check request whose only field is the code given at construction.
 */
package com.pawifi.service.request;

import cn.braretro.net.http.ServiceRequest;

/** 验证邀请码 */
public class InvitationRequest extends ServiceRequest {
	public String promoCode;

	public InvitationRequest(String promoCode) {
		this.promoCode = promoCode;
	}
}
