/*
 * Carries the registration-submit reply. memberId comes from the LoginBean.LoginByMailMobileResult
 * base and registMobile from the subclass; both are read through the body's keyless getResult().
 */
package com.pingan.wanlitong.business.login.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

/**
 * 提交注册信息接口的返回结果
 */
public class SubmitRegisterInfoResponse extends CommonBean {
    public SubmitRegisterInfoBody body;

    /**
     * Returns "" only when body is null. The keyless getResult() is used here, while the body
     * overrides only the keyed form.
     */
    public String getMemeberId() {
        return body != null ? body.getResult().memberId : "";
    }

    public String getRegisterMobile() {
        return body != null ? body.getResult().registMobile : "";
    }

    public String getStatusCode() {
        return body != null ? body.statusCode : "";
    }

    public String getMessage() {
        return body != null ? body.message : null;
    }

    public class SubmitRegisterInfoBody extends SecurityCommonBean<SubmitRegisterInfoResult> {
        @Override
        public SubmitRegisterInfoResult getResult(String key) {
            return super.getResult(key);
        }
    }

    public class SubmitRegisterInfoResult extends LoginBean.LoginByMailMobileResult {
        public String registMobile;
    }
}
