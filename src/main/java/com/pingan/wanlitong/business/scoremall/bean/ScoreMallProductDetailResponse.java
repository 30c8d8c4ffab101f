/*
 * Wraps a product detail reply. Its body is a SecurityCommonBean typed to
 * ScoreMallProductDetailResult. getProductDetail goes through getDetailResult to the inner
 * productDetail and gives null when body, result or detail is missing. isResultSuccess and
 * getMessage read body alone, with false and null as their fallbacks.
 */
package com.pingan.wanlitong.business.scoremall.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

import java.io.Serializable;

public class ScoreMallProductDetailResponse extends CommonBean {

    private ScoreMallProductDetailBody body;

    public ScoreMallProductDetailBean getProductDetail() {
        ScoreMallProductDetailResult result = getDetailResult();
        return result != null ? result.getProductDetail() : null;
    }

    /**
     * Checks only body, so a body that has no result also yields null.
     */
    public ScoreMallProductDetailResult getDetailResult() {
        return body != null ? body.getResult() : null;
    }

    public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess() : false;
    }

    public String getMessage() {
        return body != null ? body.getMessage() : null;
    }

    public static class ScoreMallProductDetailBody extends SecurityCommonBean<ScoreMallProductDetailResult> {

    }

    public static class ScoreMallProductDetailResult implements Serializable {

        private ScoreMallProductDetailBean productDetail;

        public ScoreMallProductDetailBean getProductDetail() {
            return productDetail;
        }
    }
}
