/*
 * Base body for these responses, holding statusCode and message; success means the exact code
 * "0000".
 */
package com.pingan.wanlitong.newbean;

/**
 * 
 * 响应体
 */
public class CommonWltBodyBean {

    public String statusCode;
    
    public String message;

    /** 请求成功时的标识 */
    private final static String SUCCESS = "0000";

    // response helper methods
    /**
     * 数据是否请求成功 true：成功
     */
    public boolean isResultSuccess() {
        // Null or any other code, including "0" or "0001", is a failure.
        return SUCCESS.equals(statusCode);
    }

    public String getMessage() {
        return message;
    }
    
    public String getStatusCode() {
        return statusCode;
    }
}
