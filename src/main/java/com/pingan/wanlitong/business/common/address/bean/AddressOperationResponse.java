/*
 * Wraps the status code, member id and message of an address operation reply, and turns the status
 * code into two yes/no checks.
 */
package com.pingan.wanlitong.business.common.address.bean;

import android.text.TextUtils;

public class AddressOperationResponse{
    
    private String statusCode;
    
    private String memberId;
    
    /**
     * 消息
     */
    private String message;
    
    /**
     * Returns true for a null code or any code other than "0001". So "0001" alone gives false,
     * even though isResultSuccess treats it as a success.
     */
    public boolean isResultChanged(){
        if (statusCode==null||!statusCode.equals("0001")) {
            return true;
        }else{
            return false;
        }
    }
    
    public boolean isResultSuccess(){
        return statusCode != null ? statusCode.startsWith("0") : false;
    }

    public String getMessage() {
        return TextUtils.isEmpty(message) ? "" : message;
    }
    
    public String getMemberId() {
        return memberId;
    }
}
