/*
 * Generic CMS response pairing a CommonHeadBean head with a CmsBodyBean body. Each accessor
 * forwards to one of the two and substitutes a default when that part is null. isSuccess reads
 * only the head, and isResultSuccess reads only the body, so each answers a separate question.
 */
package com.pingan.wanlitong.bean;

import com.pingan.wanlitong.newbean.CommonHeadBean;

/**
 * CMS 接口返回结构
 */
public class WltCmsRsp<T> {
    /**
     * 返回报文头
     */
    CommonHeadBean head;

    CmsBodyBean<T> body;

    /**
     * 判断请求到服务器是否成功，无论返回什么结果
     */
    public boolean isSuccess() {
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
        // Gives "" rather than null when the head is missing, unlike the time and custString
        // getters.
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

    /**
     * Gives null when the body is missing, but "" when only the message is, since
     * CmsBodyBean.getMessage maps a null message to "".
     */
    public String getMessage() {
        return body != null ? body.getMessage() : null;
    }
}
