/*
 * Holds the reply to adding a coupon: the parsed body carries the status and a result with the new
 * coupon's fields, and each getter reads through the body so callers never touch it directly. When
 * no body was parsed, isResultSuccess gives false, getMessage gives null and the other string
 * getters give an empty string.
 */
package com.pingan.wanlitong.business.ticket.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonWltBodyBean;

import java.io.Serializable;

/**
 * 优惠卷新增接口返回参数Bean
 *
 */
public class BindCouponResponse extends CommonBean {

    /**
     * Filled from the reply and null when no body arrived, which every getter checks before
     * reading it.
     */
    private BindCouponBody body;

    public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess() : false;
    }

    public String getMessage() {
        return body != null ? body.message : null;
    }

    public String getStatusCode() {
        return body != null ? body.statusCode : "";
    }

    public String getCouponNoDis() {
        return body != null ? body.result.couponNoDis : "";
    }

    public String getCouponType() {
        return body != null ? body.result.couponType : "";
    }

    public String getCouponTypeName() {
        return body != null ? body.result.couponTypeName : "";
    }

    public String getCouponValidDate() {
        return body != null ? body.result.couponValidDate : "";
    }

    public String getLoginName() {
        return body != null ? body.result.loginName : "";
    }

    public static class BindCouponBody extends CommonWltBodyBean {

        BindCouponResult result;
    }

    public static class BindCouponResult implements Serializable {

        private static final long serialVersionUID = 1L;

        String couponNo;
        String couponNoDis;
        String couponType;
        String couponTypeName;
        String couponValidDate;
        String loginName;

    }
}
