/*
 * Carries the reply of the registered-phone check. The three result accessors read flow, memberId
 * and registerName from the body's keyless getResult().
 */
package com.pingan.wanlitong.business.login.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

/**
 * 检查手机号是否注册的返回结果
 */
public class RegisterCheckPhoneNumberRegisteredResponse extends CommonBean {

    public CheckPhoneNumberRegisteredBody body;

    public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess() : false;
    }

    public String getMessage() {
        return body != null ? body.getMessage() : "";
    }

    /**
     * Returns "" only when body is null; when the result carries no flow, the value returned is
     * null rather than "".
     */
    public String getResultFlow() {
        return body != null ? body.getResult().flow : "";
    }

    public String getResultRegisterName() {
        return body != null ? body.getResult().registerName : "";
    }

    public String getResultMemberId() {
        return body != null ? body.getResult().memberId : "";
    }

    public class CheckPhoneNumberRegisteredBody extends SecurityCommonBean<CheckPhoneNumberRegisteredResult> {
    }

    public class CheckPhoneNumberRegisteredResult {
        public String flow;
        public String memberId;
        public String registerName;
    }
}
