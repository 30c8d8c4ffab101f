/*
 * Wraps the reply to updating the pay security policy. The body adds no fields, so only its
 * message and success flag are read, giving null or false without a body.
 */
package com.pingan.wanlitong.business.securitycenter.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonWltBodyBean;

public class UpdatePolicyResponse extends CommonBean {
    
    private UpdatePolicyBody body;
    
    public static class UpdatePolicyBody extends CommonWltBodyBean {
    }

    public String getMessage() {
        return body != null ? body.message : null;
    }
    
    public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess() : false;
    }
}
