/*
 * Data holder that keeps a list of beans, each pairing a loginId with an isGuided flag, read and
 * written through plain getters and setters.
 */
package com.pingan.wanlitong.business.gesture.password.bean;

import java.util.List;

public class GestureIsGuided {

    /**
     * Null until setGuidedList is called; nothing here prevents two entries for the same loginId.
     */
    private List<GestureIsGuidedBean> gesture_isGuidedList;

    public List<GestureIsGuidedBean> getGuidedList() {
        return gesture_isGuidedList;
    }

    public void setGuidedList(List<GestureIsGuidedBean> gesture_isGuidedList) {
        this.gesture_isGuidedList = gesture_isGuidedList;
    }

    public static class GestureIsGuidedBean {
        private String loginId;
        /**
         * A new bean starts with this flag false.
         */
        private boolean isGuided;

        public String getLoginId() {
            return loginId;
        }

        public void setLoginId(String loginId) {
            this.loginId = loginId;
        }

        public boolean isGuided() {
            return isGuided;
        }

        public void setGuided(boolean guided) {
            isGuided = guided;
        }
    }
}
