/*
 * Groups the types for a login by mail or mobile. The response wraps a body, the body yields a
 * result for a given type string, and the result copies itself into a UserBean. getUserBean runs
 * that chain and returns null if the body or result is missing. LoginBindYZTBindAndLoginResponse
 * reuses the result type by subclassing it.
 */
package com.pingan.wanlitong.business.login.bean;

import com.pingan.wanlitong.bean.UserBean;
import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

import java.io.Serializable;

public class LoginBean {

    public static class LoginByMailMobileBody extends SecurityCommonBean<LoginByMailMobileResult> implements Serializable{
        private static final long serialVersionUID = 1L;

        /**
         * Only delegates to SecurityCommonBean.getResult(type), keeping the
         * LoginByMailMobileResult return type.
         */
        @Override
        public LoginByMailMobileResult getResult(String type) {
            return super.getResult(type);
        }
    }

    public static class LoginByMailMobileResponse extends CommonBean implements Serializable{
        private static final long serialVersionUID = 1L;
        private LoginByMailMobileBody body;

        public LoginByMailMobileBody getBody() {
            return body;
        }

        public boolean isResultSuccess() {
            return body != null ? body.isResultSuccess() : false;
        }

        /**
         * Returns null instead of an empty UserBean when getResult(type) yields nothing, so
         * callers must check the value before using it.
         */
        public UserBean getUserBean(String type) {
            UserBean userBean = null;
            LoginByMailMobileResult result = getResult(type);
            if (result != null) {
                userBean = result.parserToUserBean();
            }
            return userBean;
        }

        /**
         * A null body gives null here, which getUserBean turns into a null UserBean.
         */
        public LoginByMailMobileResult getResult(String type) {
            return body != null ? body.getResult(type) : null;
        }

        public String getMessage() {
            return body != null ? body.message : null;
        }

        public String getStatusCode() {
            return body != null ? body.statusCode : "";
        }
    }

    public static class LoginByMailMobileResult implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Some fields start with defaults here, while loginId, userMobile, memberId, token,
         * checkType and loginProcessFlag start as null.
         */
        public String userEmail = "";
        public String loginId;
        public String userMobile;
        public String memberId;
        public String token;
        public String checkType;
        /**
         * availPoints is private and leaves this class only through parserToUserBean, which passes
         * it to UserBean.setAvailPoints.
         */
        private String availPoints = "0";
        public String loginProcessFlag;
        public String loginTicket = "";
        public String accessTicket = "";
        public String sessionSecret = "";
        public String mamcId = "";
        public String accountTokenId = "";

        /**
         * Copies seven fields into a new UserBean. loginTicket, sessionSecret, mamcId,
         * accountTokenId, checkType and loginProcessFlag are not carried over, which is why
         * LoginSuccessHandler.loginWithResult passes the tickets on separately.
         */
        public UserBean parserToUserBean() {
            UserBean user = new UserBean();
            user.loginId = loginId;
            user.memberId = memberId;
            user.userMobile = userMobile;
            user.userEmail = userEmail;
            user.setAvailPoints(availPoints);
            user.token = token;
            user.accessTicket = accessTicket;
            return user;
        }
    }
}
