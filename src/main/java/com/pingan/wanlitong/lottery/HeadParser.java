/*
 * Copies the seven common response-header fields from a JSON object into a CommonHeadBean. A null
 * argument makes it a no-op, and a missing key is stored as an empty string.
 */
package com.pingan.wanlitong.lottery;

import com.pingan.wanlitong.newbean.CommonHeadBean;

import org.json.JSONObject;

/**
 * 解析公共头部
 */
abstract public class HeadParser {
	public void parseHead(final CommonHeadBean headBean, final JSONObject jobj){
		if(headBean==null||jobj==null) return;
		headBean.setMsgVersion(jobj.optString("msgVersion"));
		headBean.setReqAppId(jobj.optString("reqAppId"));
		headBean.setCustString(jobj.optString("custString"));
		headBean.setReqTime(jobj.optString("reqTime"));
		headBean.setRspTime(jobj.optString("rspTime"));
		headBean.setRspCode(jobj.optString("rspCode")); 
		headBean.setRspDescription(jobj.optString("rspDescription")); 
	}
}
