/*
 * Holds one page of the bound coupons list: status and message sit on the body, and the paging
 * data, a coupon status and the coupons sit on its result. These getters check both the body and
 * the result, so a reply without a result gives empty strings for the paging fields and a null
 * list.
 */
package com.pingan.wanlitong.business.ticket.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonWltBodyBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 获得已绑定优惠券列表返回参数Bean
 *
 */
public class CouponListResponse extends CommonBean {

    private CouponListBody body;

    public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess() : false;
    }

    public String getMessage() {
        return body != null ? body.message : null;
    }

    public String getStatusCode() {
        return body != null ? body.statusCode : "";
    }

    public String getCouponStatus() {
        return (body != null && body.result != null) ? body.result.couponStatus : "";
    }

    public String getPageNo() {
        return (body != null && body.result != null) ? body.result.pageNo : "";
    }

    public String getTotalPages() {
        return (body != null && body.result != null) ? body.result.totalPages : "";
    }

    /**
     * Hands back the result's own list, not a copy, so changes made by the caller show in this
     * response; it is null when the body or the result is missing.
     */
    public ArrayList<TicketBean> getCouponList() {
        return (body != null && body.result != null) ? body.result.list : null;
    }

    public static class CouponListBody extends CommonWltBodyBean {

        CouponListResult result;
    }

    public static class CouponListResult implements Serializable {

        private static final long serialVersionUID = 1L;

        String pageNo;
        String pageSize;
        String totalPages;
        String totalCount;
        ArrayList<TicketBean> list;
        String couponStatus;

    }
}
