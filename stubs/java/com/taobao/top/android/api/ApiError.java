// Stand-in for the Taobao TOP SDK's ApiError, an error answer of the TOP gateway (the SDK is not served by any
// registry).
package com.taobao.top.android.api;

public class ApiError {
    public final String code;
    public final String msg;

    public ApiError(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return code + ": " + msg;
    }
}
