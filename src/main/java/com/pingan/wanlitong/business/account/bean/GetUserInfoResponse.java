/*
 * Bean for the user-info reply, nested as body, result and profile. Callers reach the inner levels
 * only through the outer accessors, which return false or null when a level is missing.
 */
package com.pingan.wanlitong.business.account.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

public class GetUserInfoResponse extends CommonBean {

    private BuyahGetUserInfoBody body;

    public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess() : false;
    }

    public UserProfile getUserProfile() {
        // Gives null when the body, result or profile is missing; UserInfoCallback checks this
        // before reading avatar and nick.
        return (body != null && body.result != null ? body.result.profile : null);
    }

    public String getMessage() {
        return body != null ? body.message : null;
    }

    public static class BuyahGetUserInfoBody extends CommonCmsBodyBean {
        private GetUserInfoResult result;
    }

    public static class GetUserInfoResult {
        private UserProfile profile;
    }

    public static class UserProfile {
        private String avatar;
        private String nick;
        private String gender;

        public String getAvatar() {
            return avatar;
        }

        public String getNick() {
            return nick;
        }

        public String getGender() {
            return gender;
        }
    }
}
