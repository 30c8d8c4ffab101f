/*
 * Wraps a coupon card list reply. Because body is a SecurityCommonBean typed to
 * ScoreMallCouponCardsResult, body.getResult() returns the typed result directly. The outer
 * getters return null, or false for isResultSuccess, when body is missing.
 */
package com.pingan.wanlitong.business.scoremall.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

import java.io.Serializable;
import java.util.List;

public class ScoreMallCouponCardsResponse  extends CommonBean {

    private ScoreMallCouponCardsBody body;

    public ScoreMallCouponCardsResult getCouponCardsResult() {
        return body != null ? body.getResult() : null;
    }

    public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess() : false;
    }

    public String getMessage() {
        return body != null ? body.getMessage() : null;
    }

    public static class ScoreMallCouponCardsBody extends SecurityCommonBean<ScoreMallCouponCardsResult> {

    }

    public static class ScoreMallCouponCardsResult implements Serializable {

        private List<ScoreMallCouponBean> cardCouponList;

        /**
         * Returns the cardCouponList field under a different name, and gives null until that field
         * has been assigned.
         */
        public List<ScoreMallCouponBean> getCouponCardsList() {
            return cardCouponList;
        }

    }
}
