/*
 * Posts the code check to its configured URL, parsing the reply as InvitationResponse.
 */
package com.pawifi.service.service;

import com.pawifi.service.response.InvitationResponse;
import com.pingan.wifi.ApiConfig;

/** 验证邀请码 */
public class InvitationService extends JsonService {
	public InvitationService() {
		super(ApiConfig.validationPromoCodeUrl, InvitationResponse.class);
	}
}
