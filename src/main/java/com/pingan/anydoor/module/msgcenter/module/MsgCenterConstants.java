/*
 * Gathers the message center's request and response key names, code values, H5 keys and database
 * column names as string constants, along with a few numeric defaults. Three fields are non-final
 * statics, so their values are shared, changeable state for the whole process.
 */
package com.pingan.anydoor.module.msgcenter.module;

public class MsgCenterConstants {
		
	/**
	 * Not final, so any code can overwrite it, and every reader in the process sees the latest
	 * value. It starts empty.
	 */
	public static String clientNo = "";
	public static String memberId = "";
	/**
	 * Starts as "-1", the same value as DEFAULT_FLAG.
	 */
	public static String MAMCID = "-1";
	public static final String TYPE_ALL = "0";
	public static final String ISH5 = "isH5"; 
	/**
	 * Read state is "2" and unread is "1". The two must stay distinct for filtering to work.
	 */
	public static final String MSG_READED = "2";
	public static final String MSG_UNREADED = "1";
	
	/** 消息联网数据结果**/
	public static final String REQUST_RT_CLIENTNO = "clientNo";
	public static final String REQUST_RT_MEMBERID = "memberId";
	public static final String REQUST_RT_CODE = "code";
	public static final String REQUST_RT_BODY = "body";
	public static final String REQUST_RT_PRIVATEMSGLIST = "privateMsgList";
	public static final String REQUST_RT_PUBLICMSGLIST = "publicMsgList";
	/**
	 * The success code is the int 0, unlike the string values used elsewhere, so it must be
	 * compared with a numeric code.
	 */
	public static final int    REQUST_RT_SUCESS = 0;
	public static final String PRIVATEPAGESIZE = "privatePageSize";
	/**
	 * PRIVATE_PAGE_NUM and the other underscore-named constants below hold the same key strings as
	 * these, so either name builds the same request key.
	 */
	public static final String PRIVATEPAGENUM = "privatePageNum";
	public static final String PRIVATEENDTIME = "privateEndTime";
	public static final String PRIVATESTARTTIME = "privateStartTime";
	public static final String PUBLICSTARTTIME = "publicStartTime";
	public static final String PUBLICENDTIME = "publicEndTime";
	public static final String PUBLICPAGENUM = "publicPageNum";
	public static final String PUBLICPAGESIZE = "publicPageSize";
	public static final String UNREADE_NET = "displayNum";
	
	/** 安卓平台 **/
	public static final String OSTYPE = "osType";
	public static final String OSTYPE_VALUE = "a";

	/**获取消息列表请求参数**/
	public static final String SIGNATURE = "signature";
	public static final String TIMESTAMP = "timestamp";
	/**
	 * Several values repeat across groups, for example MSG_DEL and MSG_RYM are both "3", and
	 * APP_ALL and MSG_SORT are both "0". Which one is meant depends on the field the value is sent
	 * in.
	 */
	public static final String APP_NOW = "1";
	public static final String APP_NOT = "2";
	public static final String APP_ALL = "0";
	public static final String MSG_DEL = "3";
	public static final String MSG_SORT = "0";
	public static final String MSG_RYM = "3";
	public static final String MSG_PUBLIC = "2";
	
	/**
	 * The MODE values run from "0" (none) to "3" (all). The MODEL values further down reuse "1",
	 * "2" and "3" for public, private and all, matching MODE_PUB, MODE_PRI and MODE_ALL.
	 */
	public static final String MODE_ALL = "3";
	public static final String MODE_PRI = "2";
	public static final String MODE_PUB = "1";
	public static final String MODE_NON = "0";
	
	public static final String PRI_MSG_COUNT = "priMsgCount";
	public static final String PUB_MSG_COUNT = "pubMsgCount";
	public static final String PRI_PAGE_SIZE = "priPageSize";
	public static final String PUB_PAGE_SIZE = "pubPageSize";
	
//用于拉取消息刷新界面的识别：1 来自H5，2 来自SDK，3 来自宿主
	public static final String PULL_MSG_H5 = "1";
	public static final String PULL_MSG_SDK = "2";	
	public static final String PULL_MSG_HOST = "3";
	public static final String DEFAULT_FLAG = "-1";
	
	/**
	 * The constant's name differs from its key: it sends the key "token".
	 */
	public static final String PUSH_RANDOM = "token";
	public static final String	SSOTICKET = "ssoTicket";
	public static final String  ACCESSTICKET = "accessTicket";
	public static final String PUSHAPPID = "pushAppId";
	public static final String SHA1VALUE = "SHA1Value";
	public static final String REQUESTFROM = "requestFrom";
	public static final String REQUESTFROM_VALUE = "sdk";
	public static final String HOST_TYPE = "hostType";
	
//	H5所需key
	public static final String H5_HOSTTYPE = "hostType";
	public static final String H5_STATUS = "status";
	public static final String H5_BUSINESSTYPE = "businessType";
	public static final String H5_ID = "id";
	public static final String H5_TIMESTAMP = "timestamp";
	public static final String H5_PULLMESSAGEID = "pullMessageId";
	public static final String H5_PAGENUM = "pageNum";
	public static final String H5_KEYWORD = "keyword";
	public static final String H5_INVOKE_HOST_PARAMS = "exParams";
//DB
	public static final String DB_EX_PARAMS = "exParams";
	public static final String DB_CLIENTNO = "clientNo";
	public static final String DB_USERID = "userId"; 
	public static final String DB_MEMBERID = "memberId"; 
	public static final String DB_MAMCID	= "mamcId"; 
	public static final String DB_USERTYPE = "userType"; 
	public static final String DB_ACTIONTYPE	= "actionType"; 
	public static final String DB_BUSINESSTYPETXT = "businessTypeTxt"; 
	public static final String DB_IMGURL = "imgUrl"; 
	public static final String DB_MSGTITLE = "msgTitle"; 
	public static final String DB_MSGTYPE = "msgType"; 
	public static final String DB_MSGCONTENT = "msgContent";
	public static final String DB_PULLMESSAGEID = "pullMessageId"; 
	public static final String DB_ACTIONVALUE  = "actionValue";
	public static final String DB_TAG	= "tag"; 
	public static final String DB_ISREADED	= "isReaded";
	public static final String DB_MSGTIME	= "msgTime"; 
	public static final String DB_APPID	= "appId";
	public static final String DB_BUSINESSTYPE = "businessType";
	public static final String DB_PULLMSGTIME =	"pullMsgTime";
	public static final String DB_EX = "ex";
	public static final String DB_SDKISREADED =     "sdkIsReaded";
	
	/**
	 * Sent as request parameters, so these are strings, while the local page size PAGE_SIZE_DF is
	 * the int 20, and its string form is PAGE_SIZE_DF_NET.
	 */
	public static final String PRIVATE_PAGE_SIZE = "500";// 默认拉取数量500
	public static final String PUBLIC_PAGE_SIZE = "500";// 默认拉取数量500
		
	public static final int PAGE_SIZE_DF = 20;
	public static final int PAGE_NUMBER_DF = 1;
	public static final String PRIVATE_PAGE_NUM = "privatePageNum";
	public static final String PUBLIC_PAGE_NUM = "publicPageNum";
	public static final String PUBLIC_END_TIME = "publicEndTime";
	public static final String PRIVATE_END_TIME = "privateEndTime";
	public static final String PUBLIC_START_TIME = "publicStartTime";
	public static final String PRIVATE_START_TIME = "privateStartTime";
	public static final int PRIVATE_PAGE_NUM_DEFAULT = 1;
	public static final int PUBLIC_PAGE_NUM_DEFAULT = 1;		
	public static final String	PUSH_REQUEST_MSGCENTER = "pushRequestMsgCenter";
	public static final String	PUSH_REQUEST_MSGCENTER_COUNT = "pushRequestMsgCenterCount";
	/**
	 * Computed in int arithmetic as 86,400,000, which fits an int. Multiplying it by 25 days gives
	 * 2,160,000,000, which is past the int maximum and overflows unless the math is done in long.
	 */
	public final static int ONE_DAY_MIL = 24 * 60 * 60 * 1000; // 一天毫秒数
	public static final String IS_TIME_LIMIT = "isTimeLimit";
	public static final int PUSH_REQUEST_MSG_CENER_TIMES = 5;	
	public static final String PAGE_SIZE_DF_NET = "20";	
	

	public static final String MODEL = "model";
	public static final String MODEL_PUBLIC = "1";
	public static final String MODEL_PRIVATE = "2";
	public static final String MODEL_ALL = "3";
}
