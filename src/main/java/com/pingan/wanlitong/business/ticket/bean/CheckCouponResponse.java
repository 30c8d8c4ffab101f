/*
 * Holds the reply to the check made before a coupon is written off, exposing the status, the
 * message and the checked coupon as one result object. Every getter tests the body first: success
 * falls back to false, the message and result to null, and the status code to an empty string.
 */
package com.pingan.wanlitong.business.ticket.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonWltBodyBean;

import java.io.Serializable;

/**
 * 核销优惠卷检查接口返回参数Bean
 *
 */
public class CheckCouponResponse extends CommonBean {

    private CheckCouponBody body;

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
     * <p>Class: CheckCouponResult </p>
     * <p>Description: 优惠券实体</p>
     *
     */
    public static class CheckCouponResult implements Serializable {

        private static final long serialVersionUID = 1L;

        public String couponNo;
        public String couponNoDis;
        public String couponType;
        public String couponTypeName;
        public String couponValidDate;
        public String merId;
        public String couponName;
        public String couponAmt;
        public String couponLimitAmt;
        public String couponRemark;

    }

    /**
     * Returns the whole result rather than one getter per field, so callers read its public fields
     * directly; it is null when no body arrived or when the body had no result.
     */
    public CheckCouponResult getCheckCouponResult() {
        return body != null ? body.result : null;
    }

    public static class CheckCouponBody extends CommonWltBodyBean {

        CheckCouponResult result;
    }


}
