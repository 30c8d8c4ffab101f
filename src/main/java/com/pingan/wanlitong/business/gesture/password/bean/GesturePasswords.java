/*
 * Holds a list of entries, each pairing a loginId with a gesture password string.
 */
package com.pingan.wanlitong.business.gesture.password.bean;

import java.util.List;

/**
 * Wrapper for the per-account gesture passwords, one entry per loginId.
 */
public class GesturePasswords {

    /**
     * Null until setPasswords runs. The getter returns this same list, not a copy. Nothing here
     * stops two entries sharing one loginId, and a lookup must scan the list.
     */
    private List<GesturePasswordBean> gesture_passwords;

    public List<GesturePasswordBean> getPasswords() {
        return gesture_passwords;
    }

    public void setPasswords(List<GesturePasswordBean> gesture_passwords) {
        this.gesture_passwords = gesture_passwords;
    }

    public static class GesturePasswordBean {
        private String loginId;
        private String password;

        public String getLoginId() {
            return loginId;
        }

        public void setLoginId(String loginId) {
            this.loginId = loginId;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }
    }
}
