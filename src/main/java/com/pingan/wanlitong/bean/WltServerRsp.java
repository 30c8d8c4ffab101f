/*
 * Server response wrapper with a CommonHeadBean head and a SecurityCommonBean body. It has the
 * same null-defaulting accessors as the CMS wrapper, plus getResult for the body's payload. The
 * fields are private and have no setters here.
 */
package com.pingan.wanlitong.bean;

import com.pingan.wanlitong.newbean.CommonHeadBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

/**
 * 服务器接口返回结构
 */
public class WltServerRsp<T> {
    private CommonHeadBean head;
    private SecurityCommonBean<T> body;

    /**
     * 判断请求到服务器是否成功，无论返回什么结果
     */
    public boolean isSuccess() {
        // A missing head counts as failure, not as an exception.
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

    public String getRspCode() {
        // Gives "" for a missing head, while the time getters give null.
        return head != null ? head.getRspCode() : "";
    }

    public String getRspDescription() {
        return head != null ? head.getRspDescription() : "";
    }

    /**
     * 判断是否成功，统一判断body
     */
    public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess() : false;
    }

    public String getMessage() {
        return body != null ? body.getMessage() : null;
    }

    /**
     * Null here can mean either a missing body or a null result from the body, and callers cannot
     * tell which.
     */
    public T getResult() {
        return body != null ? body.getResult() : null;
    }
}
