/*
 * Base class for parsers that copies the shared head fields of a response into a CommonHeadBean.
 * It does not implement either parse method, so each subclass supplies both. LoginParser calls
 * setHead for every protocol-2.0 response it reads.
 */
package com.pingan.wanlitong.parser;

import com.pingan.wanlitong.newbean.CommonHeadBean;

import org.json.JSONObject;

public abstract class DefaultJSONDataHelper implements DefaultJSONData{
    /**
     * 将报文head中的公共字段写入HeadBean
     * @param head
     * @param headJsonObj
     */
    public void setHead(CommonHeadBean head, JSONObject headJsonObj) {
        // When either argument is null the method returns and leaves the bean's fields as they
        // were. When a key is missing, optString writes an empty string into that field.
        if (head  == null || headJsonObj == null) return;
        head.setMsgVersion(headJsonObj.optString("msgVersion"));
        head.setReqAppId(headJsonObj.optString("reqAppId"));
        head.setCustString(headJsonObj.optString("custString"));
        head.setReqTime(headJsonObj.optString("reqTime"));
        head.setRspTime(headJsonObj.optString("rspTime"));

        head.setRspCode(headJsonObj.optString("rspCode"));
        head.setRspDescription(headJsonObj.optString("rspDescription"));
    }
}
