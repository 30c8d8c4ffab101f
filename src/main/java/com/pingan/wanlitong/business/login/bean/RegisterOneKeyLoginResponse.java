/*
 * Carries the one-key login reply. getResultToken reads the token from the body's keyless
 * getResult() and gives "" only when body itself is null.
 */
package com.pingan.wanlitong.business.login.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

/**
 * 一键登录的返回结果
 */
public class RegisterOneKeyLoginResponse extends CommonBean {

    public RegisterOneKeyLoginBody body;

    public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess() : false;
    }

    public String getMessage() {
        return body != null ? body.getMessage() : "";
    }

    public String getResultToken() {
        return body != null ? body.getResult().token : "";
    }

    public class RegisterOneKeyLoginBody extends SecurityCommonBean<RegisterOneKeyLoginResult> {
    }

    /**
     * Single-field result; in this class the token is read only through getResultToken.
     */
    public class RegisterOneKeyLoginResult {
        public String token;
    }
}
