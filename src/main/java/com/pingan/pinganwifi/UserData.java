/*
 * Serializable record of the signed-in user's session fields and login token; LoginManager reads
 * the token's uid and loginToken to build its re-login request.
 */
package com.pingan.pinganwifi;

import java.io.Serializable;
import java.util.Date;

public class UserData implements Serializable {

	private static final long serialVersionUID = 7508540256920914959L;

	public String jsessionid;
	public String loginType;
	public String userNum;
	public String securityKey;
	public String secretKey;
	public String cardInfos;
	public String appid;
	public String mamcId;
	public String ssoTicket;
	public String openid;
	public String acessticket;
	public String targetAppId;

	public LoginToken loginToken;

	public static class LoginToken implements Serializable {

		private static final long serialVersionUID = 6057850234950532719L;

		public long uid;

		public String loginToken;

		public long expire;

		/**
		 * expire is compared with the current time in epoch milliseconds; a token expiring exactly
		 * now counts as expired, and the default of 0 always does.
		 */
		public boolean isExpire() {
			return expire <= new Date().getTime();
		}
	}

}
