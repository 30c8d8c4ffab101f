/*
 * Response head holding request metadata and the result code rspCode. Its predicates compare
 * rspCode with fixed codes so callers can branch on success, re-login, upgrade, CMS error or lost
 * signature. Each comparison is an exact string match called on the constant, so a null rspCode
 * makes every predicate false without throwing.
 */
package com.pingan.wanlitong.newbean;

/**
 * 
 * 响应头
 */
public class CommonHeadBean {

    private String msgVersion;

    private String reqAppId;

    private String custString;

    private String reqTime;

    private String rspTime;

    /**
     * Read by every predicate below; getRspCode returns it unchanged, including null.
     */
    private String rspCode;

    private String rspDescription;

    /** 成功 */
    private static final String SUCCESS = "0";

    /** 签名错误 */
    private static final String SIGN_ERROR = "1";

    /**
     * Together with SIGN_ERROR, this is one of the two single-character codes that isCMSError
     * accepts.
     */
    private static final String CMS_ERROR = "2";

    /** 需要升级 */
    public static final String UPGRADE = "0002";

    /** 会话过期 */
    public static final String SESSION_EXPIRED = "9011";

    /** 会话不合法 */
    public static final String SESSION_INVALID = "9010";

    /** 会话发生更改 */
    public static final String SESSION_LOC_CHANGED = "9013";

    /** 设备发生更换 */
    public static final String SESSION_DEVICE_CHANGED = "9012";

    /** 本地提示需要升级 */
    public static final String LOCAL_UPGRADE = "9005";

    /** 签名丢失 */
    public static final String SIGN_LOST = "1020";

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

    public boolean isSuccess() {
        // Only the exact code "0" is success here, so "0000", which CommonWltBodyBean treats as
        // success, fails.
        return SUCCESS.equals(rspCode);
    }

    /**
     * True for any of the four session codes 9010 to 9013, in any order of the checks.
     */
    public boolean isNeedRelogin() {
        // CMS会话校验失败
        return SESSION_INVALID.equals(rspCode) || SESSION_EXPIRED.equals(rspCode)
                || SESSION_LOC_CHANGED.equals(rspCode) || SESSION_DEVICE_CHANGED.equals(rspCode);
    }

    public boolean isNeedUpgrade() {
        // Either UPGRADE or LOCAL_UPGRADE counts as needing an upgrade.
        return UPGRADE.equals(rspCode) || LOCAL_UPGRADE.equals(rspCode);
    }

    public boolean isCMSError() {
        // Only the codes "1" and "2" match; longer codes beginning with those digits, such as
        // SIGN_LOST "1020", do not.
        return SIGN_ERROR.equals(rspCode) || CMS_ERROR.equals(rspCode);
    }

    /**
     * 签名数据丢失
     * 
     * @return
     */
    public boolean isSignLost() {
        return SIGN_LOST.equals(rspCode);
    }
}
