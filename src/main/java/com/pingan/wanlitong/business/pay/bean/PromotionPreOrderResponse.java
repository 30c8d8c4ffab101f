/*
 * Reads a promotion pre-order reply: the body holds a status code and a result with product,
 * price, spare points and pay mode. The accessors return null or false when the body is missing.
 */
package com.pingan.wanlitong.business.pay.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

public class PromotionPreOrderResponse extends CommonBean {

    private PromotionPreOrderBody body;

    public static class PromotionPreOrderBody extends SecurityCommonBean<PromotionPreOrderResult> {
    }

    public PromotionPreOrderResult getResult() {
        return body != null ? body.getResult() : null;
    }

    public static class PromotionPreOrderResult extends CommonCmsBodyBean {
        public String productId = "";
        public String productName = "";
        public double price; //商品金额
        public double sparePoints = 0;
        public String thresholdValue = "";
        public String isPayment = "";
        public int payMode;
    }

    public String getMessage() {
        return body != null ? body.message : null;
    }

    public String getStatusCode() {
        return body != null ? body.statusCode : null;
    }

    /**
     * Success here means statusCode is exactly 0000; the code is compared directly rather than
     * through the body's own isResultSuccess.
     */
    public boolean isResultSuccess() {
        return (body != null && body.statusCode != null && body.statusCode.equals("0000")) ? true : false;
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
     * Builds a result with fixed values, price 1 and sparePoints 55672, leaving thresholdValue and
     * isPayment as empty strings and payMode at 0.
     */
    public static PromotionPreOrderResult testResult() {
        PromotionPreOrderResult result = new PromotionPreOrderResult();
        result.productId = "ORGNEW123";
        result.productName = "翼码兑换品-ORGNEW123";
        result.price = 1;
        result.sparePoints = 55672;

        return result;
    }
}
