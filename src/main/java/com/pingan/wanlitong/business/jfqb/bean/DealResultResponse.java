/*
 * Models the reply to a payment-result query. The outer bean holds an optional body typed on
 * DealResult, and each accessor reaches through it. When the body or its result is missing, an
 * accessor returns false or null, so callers need no null checks of their own.
 */
package com.pingan.wanlitong.business.jfqb.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

/**
 * 查询支付结果
 */
public class DealResultResponse extends CommonBean {
    private DealResultBody body;

    public static class DealResultBody extends SecurityCommonBean<DealResult> {
    }

    public boolean isResultSuccess() {
        // With no body the query counts as failed, whatever the outer bean itself reports.
        if(body != null) {
            return body.isResultSuccess();
        }
        return false;
    }

    public String getMessage() {
        if(body != null) {
            return body.getMessage();
        }
        return null;
    }

    /**
     * Guards two levels, body then result; a gap at either one gives null rather than an
     * exception.
     */
    public String getOrderId() {
        if(body != null) {
            DealResult result = body.getResult();
            if(result != null) {
                return result.getOrderId();
            }
        }
        return null;
    }

    public String getOrderPayResult() {
        if(body != null) {
            DealResult result = body.getResult();
            if(result != null) {
                return result.getOrderPayResult();
            }
        }
        return null;
    }

    public static class DealResult {
        private String orderId;
        private String orderPayResult;

        public String getOrderId() {
            return orderId;
        }

        public String getOrderPayResult() {
            return orderPayResult;
        }
    }

}
