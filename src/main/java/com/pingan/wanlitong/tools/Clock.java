package com.pingan.wanlitong.tools;

/**
 * <p>时钟常量</p>
 * 
 * 
 */
public interface Clock {

    /** 一秒 */
    long ONE_SECOND_MS = 1000;

    /** 一分钟 */
    long ONE_MINUTE_MS = 60 * ONE_SECOND_MS;

    /** 一小时 */
    long ONE_HOUR_MS   = 60 * ONE_MINUTE_MS;

    /** 一天 */
    long ONE_DAY_MS    = 24 * ONE_HOUR_MS;

}
