/*
 * Wraps the reply that says whether a phone number is already registered, together with the login
 * name, token and token id that come with it. Every getter returns false or an empty string only
 * when the body is null; otherwise it reads body.getResult() directly.
 */
package com.pingan.wanlitong.business.login.bean;

import android.text.TextUtils;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

public class LoginBindYZTCheckPhoneNumberIsRegisterResponse extends CommonBean {
    private LoginBindYZTCheckPhoneNumberIsRegisterBody body;

    public boolean isRegister(){
        // True only when isRegist exactly equals Boolean.TRUE.toString(), the text "true".
        // TextUtils.equals is case-sensitive, so "True", "1" or null all give false.
        return body != null ? TextUtils.equals(body.getResult().isRegist, Boolean.TRUE.toString()): false;
    }

    public String getLoginName(){
        return body != null ? body.getResult().loginName: "";
    }

    public String getToken(){
        return body != null ? body.getResult().token: "";
    }

    public String getTokenId(){
        return body != null ? body.getResult().tokenId: "";
    }

    public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess() : false;
    }

    public String getMessage() {
        return body != null ? body.message : null;
    }

    public String getStatusCode() {
        return body != null ? body.statusCode : "";
    }

    public class LoginBindYZTCheckPhoneNumberIsRegisterBody extends SecurityCommonBean<LoginBindYZTCheckPhoneNumberIsRegisterResult>{
    }

    /**
     * The getters above read all four fields of this result.
     */
    public class LoginBindYZTCheckPhoneNumberIsRegisterResult{
        public String isRegist;
        public String loginName;
        public String token;
        public String tokenId;
    }

}
