/*
 * Carries the password reset reply, where only the body's success flag, status code and message
 * are read. ResetPasswordResult declares no fields, so it holds no result data.
 */
package com.pingan.wanlitong.business.login.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

/**
 * 重置密码的返回结果
 */
public class ResetPasswordResponse extends CommonBean {
    public ResetPasswordBody body;

    public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess() : false;
    }

    /**
     * A missing body gives "" here but null from getMessage. Callers comparing codes need no null
     * check, while callers reading the message do.
     */
    public String getStatusCode() {
        return body != null ? body.statusCode : "";
    }

    public String getMessage() {
        return body != null ? body.message : null;
    }

    /**
     * resetPassword body
     */
    public class ResetPasswordBody extends SecurityCommonBean<ResetPasswordResult> {
    }

    /**
     * resetPassword返回数据结构
     */
    public class ResetPasswordResult {

    }
}
