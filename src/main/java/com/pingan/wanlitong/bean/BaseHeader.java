/*
 * Holds the string fields of a message header. The request side covers version, app id, a customer
 * string and request time. The response side covers response time, code and description. Values
 * are stored exactly as passed, with no parsing, trimming or validation, and the class never
 * interprets them.
 */
package com.pingan.wanlitong.bean;

/**
 * @ClassName: BaseHeader
 */
public class BaseHeader {
    /**
     * 报文版本
     */
    private String msgVersion;

    /**
     * 请求接入编号
     */
    private String reqAppId;
    /**
     * 客户字段，供原样返回
     */
    private String custString;

    /**
     * 请求日期时间
     */
    private String reqTime;

    /**
     * 应答日期时间
     */
    private String rspTime;

    /**
     * 应答代码
     */
    private String rspCode;

    /**
     * 应答描述
     */
    private String rspDescription;

    /**
     * Leaves all seven fields null, so every getter returns null until its setter runs.
     */
    public BaseHeader() {

    }

    /**
     * All seven parameters are Strings and positional, so swapping two of them, such as reqTime
     * and rspTime, still compiles. Keep call sites in this declared order.
     */
    public BaseHeader(String msgVersion, String reqAppId, String custString,
                      String reqTime, String rspTime, String rspCode,
                      String rspDescription) {
        super();
        this.msgVersion = msgVersion;
        this.reqAppId = reqAppId;
        this.custString = custString;
        this.reqTime = reqTime;
        this.rspTime = rspTime;
        this.rspCode = rspCode;
        this.rspDescription = rspDescription;
    }

    public String getMsgVersion() {
        return msgVersion;
    }

    public void setMsgVersion(String msgVersion) {
        this.msgVersion = msgVersion;
    }

    public String getReqAppId() {
        return reqAppId;
    }

    public void setReqAppId(String reqAppId) {
        this.reqAppId = reqAppId;
    }

    public String getCustString() {
        return custString;
    }

    public void setCustString(String custString) {
        this.custString = custString;
    }

    public String getReqTime() {
        return reqTime;
    }

    public void setReqTime(String reqTime) {
        this.reqTime = reqTime;
    }

    public String getRspTime() {
        return rspTime;
    }

    public void setRspTime(String rspTime) {
        this.rspTime = rspTime;
    }

    public String getRspCode() {
        return rspCode;
    }

    public void setRspCode(String rspCode) {
        this.rspCode = rspCode;
    }

    public String getRspDescription() {
        return rspDescription;
    }

    public void setRspDescription(String rspDescription) {
        this.rspDescription = rspDescription;
    }

    @Override
    public String toString() {
        // Prints all seven fields in declaration order. A null field appears as the text null, for
        // example rspCode=null.
        return "BaseHeader [msgVersion=" + msgVersion
                + ", reqAppId=" + reqAppId + ", custString=" + custString
                + ", reqTime=" + reqTime + ", rspTime=" + rspTime
                + ", rspCode=" + rspCode + ", rspDescription="
                + rspDescription + "]";
    }

}
