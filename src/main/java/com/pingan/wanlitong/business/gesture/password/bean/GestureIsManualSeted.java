/*
 * Data holder that keeps a list of beans, each pairing a loginId with an isManualSeted flag, read
 * and written through plain getters and setters.
 */
package com.pingan.wanlitong.business.gesture.password.bean;

import java.util.List;

public class GestureIsManualSeted {

    /**
     * Null until setManualSetedList is called; nothing here checks for repeated loginIds.
     */
    private List<GestureIsManualSetedBean> gesture_isManualSetedList;

    public List<GestureIsManualSetedBean> getManualSetedList() {
        return gesture_isManualSetedList;
    }

    public void setManualSetedList(List<GestureIsManualSetedBean> gesture_isManualSetedList) {
        this.gesture_isManualSetedList = gesture_isManualSetedList;
    }

    public static class GestureIsManualSetedBean {
        private String loginId;
        /**
         * A new bean starts with this flag false.
         */
        private boolean isManualSeted;

        public String getLoginId() {
            return loginId;
        }

        public void setLoginId(String loginId) {
            this.loginId = loginId;
        }

        public boolean isManualSeted() {
            return isManualSeted;
        }

        public void setManualSeted(boolean manualSeted) {
            isManualSeted = manualSeted;
        }
    }
}
