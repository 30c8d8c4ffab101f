/*
 * Holds the reply to a coupon detail query: a body with status, message and one result whose
 * public fields describe the coupon's binding, batch, state, use order, dates and amounts. Getters
 * read through the body and fall back when it is absent: false for success, null for the message
 * and result, and an empty string for the status code.
 */
package com.pingan.wanlitong.business.ticket.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonWltBodyBean;

import java.io.Serializable;

/**
 * 优惠券信息查询接口返回参数Bean
 *
 */
public class CouponDetailResponse extends CommonBean {

    private CouponDetailBody body;

    public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess() : false;
    }

    public String getMessage() {
        return body != null ? body.message : null;
    }

    public String getStatusCode() {
        return body != null ? body.statusCode : "";
    }

    /**
     * Null either when no body arrived or when the body had no result, so callers check it before
     * reading fields.
     */
    public CouponDetailResult getResult() {
        return body != null ? body.result : null;
    }

    public static class CouponDetailResult implements Serializable {

        private static final long serialVersionUID = 1L;

        public String couponNo;
        public String couponNoDis;
        public String couponType;
        public String couponTypeName;
        public String couponBindDate;
        public String couponBatchId;
        public String couponStatus;
        public String couponUseOrderId;
        public String couponUseOrderDate;
        public String couponBeginDate;
        public String couponEndDate;
        public String couponName;
        public String couponAmt;
        public String couponLimitAmt;
        public String couponRemark;
    }

    public static class CouponDetailBody extends CommonWltBodyBean {

        CouponDetailResult result;
    }
}
