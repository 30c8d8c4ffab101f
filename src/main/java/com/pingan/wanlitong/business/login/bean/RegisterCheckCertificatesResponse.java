/*
 * Carries the reply of the identity check; the accessors read through the optional body and give
 * false or "" when it is absent.
 */
package com.pingan.wanlitong.business.login.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

/**
 * 校验身份的返回结果
 */
public class RegisterCheckCertificatesResponse extends CommonBean {

    public CheckCertificatesBody body;

    public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess() : false;
    }

    public String getMessage() {
        return body != null ? body.getMessage() : "";
    }

    /**
     * Returns "" when body is null or when the result has no tokenId. getResult(key) is called
     * twice: once for the null test on tokenId and once for the value.
     */
    public String getTokenId(String key) {
        return body != null ? body.getResult(key).tokenId != null ? body.getResult(key).tokenId : "" : "";
    }

    /**
     * 校验身份Body
     */
    public class CheckCertificatesBody extends SecurityCommonBean<CheckCertificatesResult> {
        @Override
        public CheckCertificatesResult getResult(String key) {
            return super.getResult(key);
        }
    }

    /**
     * 校验身份result
     */
    public class CheckCertificatesResult extends LoginBean.LoginByMailMobileResult {
        public String result;
        public String tokenId;
    }
}
