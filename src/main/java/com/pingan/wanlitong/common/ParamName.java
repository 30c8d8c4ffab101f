/*
 * Holds the parameter name under which a URL value is passed.
 */
package com.pingan.wanlitong.common;

/**
 * 参数名列表
 */
public class ParamName {


    public static final String PARAM_URL = "url";
}
