/*
 * Carries the upload reply. UploadResult declares no fields, so getResult returns either null or
 * an object without data, and callers use the success flag, status code and message.
 */
package com.pingan.wanlitong.business.login.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

/**
 * 上传接口的返回结果
 */
public class UploadResponse extends CommonBean {
    public UploadBody body;

    /**
     * Unlike most sibling responses, this forwards the body's keyless getResult() instead of a
     * keyed one.
     */
    public UploadResult getResult() {
        return body != null ? body.getResult() : null;
    }

    public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess() : false;
    }

    public String getStatusCode() {
        return body != null ? body.statusCode : "";
    }

    public String getMessage() {
        return body != null ? body.message : null;
    }

    public class UploadBody extends SecurityCommonBean<UploadResult> {
    }

    public class UploadResult {
    }
}
