/*
 * Wraps the reply to updating a password. The body adds no fields, so only its message and success
 * flag are read, giving null or false when the body is absent.
 */
package com.pingan.wanlitong.business.securitycenter.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonWltBodyBean;

public class UpdatePwdResponse extends CommonBean {
    
    private UpdatePwdBody body;
    
    public static class UpdatePwdBody extends CommonWltBodyBean {
    }

    public String getMessage() {
        return body != null ? body.message : null;
    }
    
    public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess() : false;
    }
}
