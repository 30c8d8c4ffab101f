/*
 * Data holder that keeps a list of beans, each pairing a loginId with an int count, read and
 * written through plain getters and setters.
 */
package com.pingan.wanlitong.business.gesture.password.bean;

import java.util.List;

public class RemainErrorCountList {

    /**
     * Null until it is set; the list may hold several entries for one loginId, since nothing here
     * checks.
     */
    private List<RemainErrorCountBean> gesture_remainErrorCount;

    public List<RemainErrorCountBean> getRemainErrorCountList() {
        return gesture_remainErrorCount;
    }

    public void setRemainErrorCountList(List<RemainErrorCountBean> gesture_remainErrorCount) {
        this.gesture_remainErrorCount = gesture_remainErrorCount;
    }

    public static class RemainErrorCountBean {
        private String loginId;
        /**
         * A new bean starts at 0.
         */
        private int count;

        public String getLoginId() {
            return loginId;
        }

        public void setLoginId(String loginId) {
            this.loginId = loginId;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
