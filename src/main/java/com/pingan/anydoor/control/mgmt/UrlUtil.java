/*
 * Holds server address constants in production and staging pairs, and a set of string keys that
 * are passed to a config lookup to get request URLs. RegistLoginMgmt looks up registlogin for a
 * guest login and userRegistlogin for a user login.
 */
package com.pingan.anydoor.control.mgmt;

public class UrlUtil {

	/**
	 * In this pair the production and staging values are the same string, so switching environment
	 * does not change this address.
	 */
	public static final String ANYDOOY_URL_PRD = "https://portal.example/newVcode.do/";//生产url
	public static final String ANYDOOY_URL_TEST = "https://portal.example/newVcode.do/";//stg url
	
	public static final String MAAM_URL_PRD = "https://feedback.example/maam";//生产url
	public static final String MAAM_URL_TEST = "https://feedback-stg.example:9039/maam";//stg url
	public static final String TXT_MESSAGE_URL_PRD = "https://msg.example:7443/userplatforms/rest/user";//生产url
	public static final String TXT_MESSAGE_URL_TEST = "https://msg-stg.example:11443/userplatforms/rest/user";//stg url
	public static final String SUGESST_URL_PRD = "http://feedback.example/maam/getFeedbackAreaCfg.do?userId=xxx&deviceId=xxx&deviceType=xxx&osVersion=xxx&appId=xxx&appVersion=xxx&sdkVersion=xxx&clientNo=xx&mobile=xx&timestamp=123154654893";
	public static final String SUGESST_URL_TEST = "http://feedback-stg.example:9038/maam/getFeedbackAreaCfg.do?userId=xxx&deviceId=xxx&deviceType=xxx&osVersion=xxx&appId=xxx&appVersion=xxx&sdkVersion=xxx&clientNo=xx&mobile=xx&timestamp=123154654893";
	public static final String FEEDBACK_URL_PRD = "https://feedback.example/maam/";//生产url
	public static final String FEEDBACK_URL_TEST = "https://feedback-stg.example:9039/maam/";//stg url
	
	public static final String TICKET_CHANGE_TOKEN_PRD = "https://portal.example/token/apply.do";//生产url
	public static final String TICKET_CHANGE_TOKEN_TEST = "https://portal-stg.example:44443/token/apply.do";//stg url
	
	public static final String TOKEN_CHANGE_TICKET_PRD = "https://portal.example/token/get-principal-by-token.do";//生产url
	public static final String TOKEN_CHANGE_TICKET_TEST = "https://portal-stg.example:44443/token/get-principal-by-token.do";//stg url
	
	
	/**
	 * Unlike the addresses above, these lookup keys are not final; any code that assigns to them
	 * changes the config entry used by every later request.
	 */
	public static String registlogin = "registlogin";
	public static String userRegistlogin = "userRegistlogin";
	public static String getAppLoadingList = "getAppLoadingList";
	public static String getPluginList = "getPluginList";
	public static String getWltScore = "getWltScore";
	public static String getGenericCfg = "getGenericCfg";
	public static String getCommonBusiness = "getCommonBusiness";
	
	public static String getRYMH5LoginPage = "getRYMH5LoginPage";
}
