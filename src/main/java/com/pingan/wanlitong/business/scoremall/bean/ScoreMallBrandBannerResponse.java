/*
 * Wraps a brand banner reply as a chain of body, then result, then detail. Each public getter
 * walks that chain and returns null, or false for isResultSuccess, at the first missing link
 * instead of throwing.
 */
package com.pingan.wanlitong.business.scoremall.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

public class ScoreMallBrandBannerResponse extends CommonBean {

    private ScoreMallBrandBannerBody body;

    public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess() : false;
    }

    public ScoreMallBrandBannerResult getResult() {
        return body != null ? body.result : null;
    }

    public ScoreMallBrandBannerBean getDetail() {
        return body != null && body.result != null ? body.result.getDetail() : null;
    }

    public String getMessage() {
        return body != null ? body.message : null;
    }

    public static class ScoreMallBrandBannerResult {

        private ScoreMallBrandBannerBean detail;

        public ScoreMallBrandBannerBean getDetail() {
            return detail;
        }
    }

    /**
     * Inherits isResultSuccess and message from CommonCmsBodyBean; the outer class reads the
     * private result field directly, which Java allows between nested and enclosing classes.
     */
    public static class ScoreMallBrandBannerBody extends CommonCmsBodyBean {

        private ScoreMallBrandBannerResult result;

    }
}
