/*
 * Reads a promotion order reply whose body carries a status code, a message and an order result.
 * Every accessor tolerates a missing body, and three helpers each test statusCode against one
 * fixed code: 4006, 4004 or 4001.
 */
package com.pingan.wanlitong.business.pay.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

public class PromotionOrderResponse extends CommonBean {
    private PromotionOrderBody body;

    public static class PromotionOrderBody extends CommonCmsBodyBean {
        PromotionOrderResult result;
    }

    public PromotionOrderResult getResult() {
        return body != null ? body.result : null;
    }


    /**
     * With no body the result counts as changed, the opposite default from isResultSuccess, which
     * gives false.
     */
    public boolean isResultChanged() {
        return body != null ? body.isResultChanged() : true;
    }

    public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess() : false;
    }

    public String getMessage() {
        return body != null ? body.message : null;
    }

    public String getStatusCode() {
        return body != null ? body.statusCode : null;
    }

    //4006已经生产订单
    public boolean hadProductedOrder() {
        return (body != null && body.statusCode != null && body.statusCode.equals("4006")) ? true : false;
    }

    //4004不满足使用规则
    public boolean isNotMeetCondition() {
        return (body != null && body.statusCode != null && body.statusCode.equals("4004")) ? true : false;
    }

    //4001特权已使用
    public boolean hasUsedPrivillage() {
        return (body != null && body.statusCode != null && body.statusCode.equals("4001")) ? true : false;
    }

    /**
     * Order fields start as empty strings, so a reader gets empty rather than null unless
     * something sets them to null.
     */
    public static class PromotionOrderResult extends CommonCmsBodyBean {
        public String orderId = "";
        public String yqbPoints = "";
        public String usePoints = "";
        public String availPoints = "";
        public String productType = "";
    }
}
