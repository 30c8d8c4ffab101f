/*
 * Wraps the reply to a business sign-up; only the inherited success flag and message are read, and
 * a missing body reads as failure.
 */
package com.pingan.wanlitong.business.buyah.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

public class BussinessSignupResponse extends CommonBean {

    private BussinessSignupBody body;
    
    public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess()
                : false;
    }

    public String getMessage() {
        return body != null ? body.message : null;
    }
    
    
    
    /**
     * Adds no fields; everything read comes from CommonCmsBodyBean.
     */
    public static class BussinessSignupBody extends CommonCmsBodyBean{

    }

}
