/*
 * Wraps a response body and exposes its success flag, message, status code and tongbi value
 * through accessors that fall back to false or null when the body is absent.
 */
package com.pingan.wanlitong.business.common.tongbi.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

public class GetTongBiResponse extends CommonBean {
    private GetTongBiBody body;

    public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess() : false;
    }

    public String getMessage() {
        return body != null ? body.getMessage() : null;
    }

    public String getStatusCode() {
        return body != null ? body.statusCode : null;
    }

    /**
     * Null when either the body or its GetTongBiResult is missing, so callers need only one null
     * check.
     */
    public String getTongBi() {
        return (body != null && body.getResult() != null) ? body
                .getResult().getTongbi() : null;
    }

    public static class GetTongBiBody extends
            SecurityCommonBean<GetTongBiResult> {
    }

    public static class GetTongBiResult {
        private String tongbi;

        public String getTongbi() {
            return tongbi;
        }

    }

}
