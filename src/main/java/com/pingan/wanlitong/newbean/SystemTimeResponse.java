/*
 * Response bean whose body carries the server time as a string result. The body is a plain
 * CommonWltBodyBean with no decryption, and every getter guards against a missing body.
 */
package com.pingan.wanlitong.newbean;

/**
 * 
 * 系统时间bean
 */
public class SystemTimeResponse extends CommonBean {
    private SystemTimeBody body;

    public boolean isResultSuccess() {
        // Success requires a body with statusCode exactly "0000".
        return body != null ? body.isResultSuccess() : false;
    }

    /**
     * 系统时间信息
     */
    public static class SystemTimeBody extends CommonWltBodyBean {
        /** 系统时间 */
        private String result;

        public String getResult() {
            return result;
        }
    }

    /**
     * 获取系统时间ms值
     * 
     * @return
     */
    public String getResult() {
        // Returns null when the body is missing; otherwise the text is passed through without
        // parsing.
        return body != null ? body.getResult() : null;
    }

    // response helper methods
    public String getMessage() {
        return body != null ? body.getMessage() : null;
    }

}
