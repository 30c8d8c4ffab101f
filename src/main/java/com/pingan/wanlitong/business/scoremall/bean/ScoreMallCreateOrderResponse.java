/*
 * Wraps an order creation reply as body, then result. The outer getters read the payment flag,
 * transaction id, order id and amount through that chain, falling back to false, null or 0 when
 * body or result is missing.
 */
package com.pingan.wanlitong.business.scoremall.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonWltBodyBean;

public class ScoreMallCreateOrderResponse extends CommonBean {

    private ScoreMallCreateOrderBody body;

    /**
     * A missing body or result yields false, the same value as a reply that needs no payment, so
     * this getter alone cannot tell the two cases apart.
     */
    public boolean getIsNeedPayMent() {
        return body != null && body.result != null ? body.result.getIsNeedPayMent() : false;
    }

    public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess() : false;
    }

    public String getMessage() {
        return body != null ? body.getMessage() : null;
    }

    /**
     * Reads the statusCode field inherited from CommonWltBodyBean. Unlike the getters that read
     * result fields, it needs only body to be present.
     */
    public String getStatusCode() {
        return body != null ? body.statusCode : null;
    }

    public String getSysTxnId() {
        return body != null && body.result != null ? body.result.getSysTxnId() : null;
    }

    public String getOrderId() {
        return body != null && body.result != null ? body.result.getOrderId() : null;
    }

    /**
     * Falls back to 0 when body or result is absent, which looks the same as an order whose amount
     * is zero.
     */
    public double getOrderAmt() {
        return body != null && body.result != null ? body.result.getOrderAmt() : 0;
    }

    public static class ScoreMallCreateOrderBody extends CommonWltBodyBean {

        private ScoreMallCreateOrderResult result;
    }

    public static class ScoreMallCreateOrderResult {
        /**
         * true需要去收银台
         * false直接成功
         */
        private boolean isNeedPayMent;

        private String sysTxnId;

        private String orderId;

        private double orderAmt;

        public boolean getIsNeedPayMent() {
            return isNeedPayMent;
        }

        public String getSysTxnId() {
            return sysTxnId;
        }

        public String getOrderId() {
            return orderId;
        }

        public double getOrderAmt() {
            return orderAmt;
        }
    }

}
