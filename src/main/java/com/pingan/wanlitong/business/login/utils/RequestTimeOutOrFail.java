/*
 * Callback for request timeouts and failures, each passed an int code.
 */
package com.pingan.wanlitong.business.login.utils;

public interface RequestTimeOutOrFail {
    public void handleResponseTimeout(int supCode);

    public void handleResponseFail(int subCode);

}
