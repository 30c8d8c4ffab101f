/*
 * Holds the reply to an information check: a SecurityCommonBean body around a result class with no
 * fields, read through getters that return false, null or an empty string when the body is absent.
 * LoginVerifyHelper.parseCheckInfo reads its status code and message.
 */
package com.pingan.wanlitong.business.login.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

import java.io.Serializable;

public class CheckInfoResponse extends CommonBean implements Serializable { // 认证响应

    private static final long serialVersionUID = 1L;
    private CheckInfoBody body;

    public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess() : false;
    }

    public String getMessage() {
        return body != null ? body.message : null;
    }

    public String getStatusCode() {
        return body != null ? body.statusCode : "";
    }


    public static class CheckInfoBody extends SecurityCommonBean<CheckInfoResult> {

    }

    public static class CheckInfoResult {

    }

}
