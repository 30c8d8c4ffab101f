/*
 * Each nested result type is a static class, so it can be created without an outer LoginDataBean.
 * All of them share CommonResult's head, status code and message through inheritance.
 */
package com.pingan.wanlitong.business.login.bean;

import com.pingan.wanlitong.newbean.CommonHeadBean;
import com.pingan.wanlitong.bean.UserBean;

/**
 * Results of the protocol 2.0 login requests as LoginParser fills them: the common head, then
 * the body's status code and message, then what each request adds.
 */
public class LoginDataBean {

    public static class CommonResult {
        /**
         * Public and created up front, so the head is never null and a parser can fill it in place
         * instead of assigning a new one.
         */
        public CommonHeadBean head = new CommonHeadBean();
        /**
         * Stored as received, as a string, and null until setStatusCode is called.
         */
        private String statusCode;
        private String message;

        public String getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(String statusCode) {
            this.statusCode = statusCode;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    public static class CheckInfoCommonResult extends CommonResult {
        /**
         * Held in addition to the inherited status code and message.
         */
        private String result;

        public void setResult(String result) {
            this.result = result;
        }
    }

    public static class ValidatCodeResult extends CommonResult {
        private String resultCode;
        /**
         * The OTP send time as a string. Its format is not checked here.
         */
        private String sendOTPTime;

        public void setResultCode(String resultCode) {
            this.resultCode = resultCode;
        }

        public void setSendOTPTime(String sendOTPTime) {
            this.sendOTPTime = sendOTPTime;
        }
    }

    public static class CheckCreditLoginMobile extends CommonResult {
        private String userName;
        private String memberId;
        private String userMobile;

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public void setUserMobile(String userMobile) {
            this.userMobile = userMobile;
        }
    }

    public static class CheckCreditLogin5Datas extends CommonResult {
        private String userName;

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }

    public static class LoginResult extends CommonResult {
        /**
         * Assignment stores the given UserBean reference itself.
         */
        private UserBean userInfos;
        /**
         * A string flag whose values are not checked here.
         */
        private String loginProcessFlag;

        public void setUserInfos(UserBean userInfos) {
            this.userInfos = userInfos;
        }

        public void setLoginProcessFlag(String loginProcessFlag) {
            this.loginProcessFlag = loginProcessFlag;
        }
    }
}
