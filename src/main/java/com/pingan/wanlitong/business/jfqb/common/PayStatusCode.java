/*
 * Named string codes for payment failures: expired OTP, wrong password, timeout, insufficient
 * balance, and daily or single-transaction limits. The fields are static but not final, so they
 * can be reassigned at runtime.
 */
package com.pingan.wanlitong.business.jfqb.common;

/**
 * 支付状态码类
 */
public class PayStatusCode {
    /**
     * OTP失效
     */
    public static String OTP_ERROR = "4901";

    /**
     * 密码错误
     */
    public static String PASSWORD_ERROR = "4902";

    /**
     * 操作超时
     */
    public static String TIMEOUT = "4905";

    /**
     * 余额不足
     */
    public static String BALANCE_NOT_ENOUGH = "1005";

    /**
     * 单日支付超过限额
     */
    public static String OVER_SINGLE_DAY_LIMIT = "4903";

    /**
     * 单次支付超过限额
     */
    public static String OVER_SINGLE_DEAL_LIMIT = "4904";

    private PayStatusCode() {

    }

}
