/*
 * Root of the response beans. It wraps the CommonHeadBean and exposes its values while tolerating
 * a missing head.
 */
package com.pingan.wanlitong.newbean;

/**
 * 
 * 网络请求响应数据的根实体类，包含响应头[{@link CommonHeadBean}]
 */
public class CommonBean {

    /** 响应头 */
    public CommonHeadBean head;

    // response helper methods
    public boolean isSuccess() {
        // A missing head counts as failure; success means rspCode is exactly "0".
        return head != null ? head.isSuccess() : false;
    }

    public String getReqTime() {
        return head != null ? head.getReqTime() : null;
    }

    public String getRspTime() {
        return head != null ? head.getRspTime() : null;
    }

    public String getCustString() {
        return head != null ? head.getCustString() : null;
    }

    // 预防空指针 返回“”
    public String getRspCode() {
        // Code and description fall back to an empty string, whereas the time and custString
        // getters above fall back to null.
        return head != null ? head.getRspCode() : "";
    }
    
    public String getRspDescription() {
        return head != null ? head.getRspDescription() : "";
    }

}
