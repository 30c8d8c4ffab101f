/*
 * Generic response body with public status code, message and result fields, whose helpers read the
 * status code so callers can test success or an unchanged result without null checks.
 */
package com.pingan.wanlitong.bean;

/**
 * @ClassName: CmsBodyBean
 */
public class CmsBodyBean<T> {
    /**
     * 状态码，以0开头表示成功
     */
    public String statusCode;

    /**
     * 请求结果的描述
     */
    public String message;

    /**
     * 结果数据
     */
    public T result;

    /**
     * 判断结果是否有变化，状态码为0001时表示无变化
     */
    public boolean isResultChanged() {
        // Null or any code other than exactly 0001 counts as changed.
        if (statusCode == null
                || !statusCode.equals("0001")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断是否成功
     */
    public boolean isResultSuccess() {
        // Success means the code starts with 0, so 0000 and 0001 both pass. Null fails.
        return statusCode != null ? statusCode.startsWith("0")
                : false;

    }

    public String getMessage() {
        return message != null ? message : "";
    }

}
