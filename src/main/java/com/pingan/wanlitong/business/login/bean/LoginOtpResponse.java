/*
 * Models the reply to an OTP login request: the response wraps a body whose result holds
 * login-state fields. The top-level accessors read through that body so callers need not check it
 * first. When body is null, isResultSuccess gives false, getMessage gives null and getStatusCode
 * gives an empty string.
 */
package com.pingan.wanlitong.business.login.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

        public class LoginOtpResponse extends CommonBean {
            public LoginOtpBody body;

            public boolean isResultSuccess() {
                return body != null ? body.isResultSuccess() : false;
            }

            public String getMessage() {
                return body != null ? body.message : null;
            }

            public String getStatusCode() {
                return body != null ? body.statusCode : "";
            }

            public class LoginOtpBody extends SecurityCommonBean<LoginOtpResult> {
                @Override
                public LoginOtpResult getResult(String key) {
                    return super.getResult(key);
                }
            }

            /**
             * Adds four fields to those of LoginBean.LoginByMailMobileResult. Its getters turn a
             * missing value into "", so callers can compare strings without null checks.
             */
            public class LoginOtpResult extends LoginBean.LoginByMailMobileResult {
                public String loginInfo;
                public String loginStatus;
                public String mcode;
                public String tokenId;

                public String getTokenId() {
                    return tokenId != null ? tokenId : "";
                }

                public String getLoginStatus() {
                    return loginStatus != null ? loginStatus : "";
                }

                public String getMcode() {
                    return mcode != null ? mcode : "";
                }
            }
        }
