/*
 * Wraps a pay-limit reply: a body holding a PayLimitBean result and a message, read through
 * accessors that yield null whenever the body is absent.
 */
package com.pingan.wanlitong.business.securitycenter.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonWltBodyBean;

public class GetPayLimitResponse extends CommonBean {
    
    private GetPayLimitBody body;
    
    public static class GetPayLimitBody extends CommonWltBodyBean {
        private PayLimitBean result;
    }
    
    public PayLimitBean getResult() {
        return body != null ? body.result : null;
    }
    
    public String getMessage() {
        return body != null ? body.message : null;
    }
}
