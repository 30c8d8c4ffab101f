/*
 * Wraps a category list reply as a chain of body, then result, then items. getCategories and the
 * other outer getters return null, or false for isResultSuccess, at the first missing link.
 */
package com.pingan.wanlitong.business.scoremall.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

import java.util.List;

public class ScoreMallCategoryResponse extends CommonBean {

    private ScoreMallCategoryBody body;

    public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess() : false;
    }

    public ScoreMallCategoryResult getResult() {
        return body != null ? body.result : null;
    }

    /**
     * Checks both body and result, so a reply lacking either gives null rather than an exception;
     * an empty items list is passed through as it is.
     */
    public List<ScoreMallCategoryBean> getCategories() {
        return body != null && body.result != null ? body.result.getCategories() : null;
    }

    public String getMessage() {
        return body != null ? body.message : null;
    }

    public static class ScoreMallCategoryResult {

        private List<ScoreMallCategoryBean> items;

        public List<ScoreMallCategoryBean> getCategories() {
            return items;
        }
    }

    public static class ScoreMallCategoryBody extends CommonCmsBodyBean {

        private ScoreMallCategoryResult result;
    }
}
