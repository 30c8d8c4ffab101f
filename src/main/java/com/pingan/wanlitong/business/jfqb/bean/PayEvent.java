/*
 * Carries one integer event code, fixed at construction and read back through getCode.
 */
package com.pingan.wanlitong.business.jfqb.bean;

/**
 * Event : 支付相关事件基础类
 */
public class PayEvent {
    
    public static int EVENT_YQB_SDK_OPEN=0;
    
    private int code=0;

    /**
     * The code is stored as passed; no check ties it to the constants declared in this class.
     */
    public PayEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    
}
