/*
 * Reads a share URL carried directly as the body's String result; it returns null and reports no
 * success when there is no body.
 */
package com.pingan.wanlitong.business.dazhongdianping.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

public class DianPingShareUrlResponse extends CommonBean {

    private DianPingShareUrlBody body;

    public String getDianpingShareUrl() {
        return body != null ? body.getResult() : null;
    }

    public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess() : false;
    }

    public String getMessage() {
        return body != null ? body.message : null;
    }

    public class DianPingShareUrlBody extends SecurityCommonBean<String> {
    }
}
