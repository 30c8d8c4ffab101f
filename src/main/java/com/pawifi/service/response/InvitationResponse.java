/*
 * Invitation-code reply: header.success says whether the code passed, and header.msg carries the
 * server's text.
 */
package com.pawifi.service.response;

import cn.braretro.net.http.ServiceResponse;

/** 邀请码验证结果 */
public class InvitationResponse extends ServiceResponse {
	public Header header;

	public static class Header implements java.io.Serializable {
		public boolean success;
		public String msg;
	}
}
