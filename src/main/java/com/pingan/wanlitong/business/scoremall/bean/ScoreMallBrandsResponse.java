/*
 * Wraps a brand list reply as a chain of body, then result, then items. The outer getters walk
 * that chain and return null, or false for isResultSuccess, when any link is missing.
 */
package com.pingan.wanlitong.business.scoremall.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

import java.util.List;

public class ScoreMallBrandsResponse extends CommonBean {

    private ScoreMallBrandsBody body;

    public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess() : false;
    }

    public ScoreMallBrandsResult getResult() {
        return body != null ? body.result : null;
    }

    public List<ScoreMallBrandBean> getBrands() {
        return body != null && body.result != null ? body.result.getBrands() : null;
    }

    public String getMessage() {
        return body != null ? body.message : null;
    }

    public static class ScoreMallBrandsResult {

        private List<ScoreMallBrandBean> items;

        public List<ScoreMallBrandBean> getBrands() {
            return items;
        }

        /**
         * Despite its name, setTabs replaces the items list that getBrands returns. It stores the
         * passed list itself rather than a copy, so later edits to that list show through
         * getBrands.
         */
        public void setTabs(List<ScoreMallBrandBean> brands) {
            items = brands;
        }

    }

    public static class ScoreMallBrandsBody extends CommonCmsBodyBean {

        private ScoreMallBrandsResult result;

    }
}
