/*
 * Models the reply to a pay-mode request: a body typed on PayModeResult whose single result string
 * is exposed through getPayMode. Every accessor returns false or null when the body or the result
 * is absent.
 */
package com.pingan.wanlitong.business.jfqb.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

/**
 * 获取支付方式
 */
public class PayModeResponse extends CommonBean {
    private PayModeBody body;

    public static class PayModeBody extends SecurityCommonBean<PayModeResult> {
    }

    public static class PayModeResult {
        private String result;
    }

    public boolean isResultSuccess() {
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
     * PayModeResult has no getter, so the outer class reads its private field directly, which Java
     * allows between a class and its nested classes.
     */
    public String getPayMode() {
        if(body != null) {
            PayModeResult result = body.getResult();
            if(result != null) {
                return result.result;
            }
        }
        return null;
    }

}
