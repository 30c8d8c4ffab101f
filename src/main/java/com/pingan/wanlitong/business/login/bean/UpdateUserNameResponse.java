/*
 * Response to a user name update. It reuses the body type of the mail or mobile login, so a
 * successful update yields a result of the same type as that login. The accessors fall back to
 * false, null or "" when the body is missing.
 */
package com.pingan.wanlitong.business.login.bean;

import com.pingan.wanlitong.newbean.CommonBean;

import java.io.Serializable;

public class UpdateUserNameResponse extends CommonBean implements Serializable {

	private static final long serialVersionUID = 1L;
    private LoginBean.LoginByMailMobileBody body;


    /**
     * Returns the body itself, which may be null, unlike the other accessors that guard against a
     * missing body.
     */
    public LoginBean.LoginByMailMobileBody getBody() {
        return body;
    }
    
    public boolean isResultSuccess(){
		return body != null ? body.isResultSuccess() : false;
	}
	
    public LoginBean.LoginByMailMobileResult getResult() {
		return body != null ? body.getResult() : null;
	}
	
	public String getMessage(){
		return body != null ? body.message : null;
	}
	
	public String getStatusCode(){
		return body != null ? body.statusCode : "";
	}
}
