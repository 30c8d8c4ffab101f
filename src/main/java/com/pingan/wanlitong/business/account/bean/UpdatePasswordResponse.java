/*
 * Bean whose result type is empty, so it is read only for its success flag, status code and
 * message. UpdateMobilePhoneActivity parses the mobile-change reply with it. A missing body reads
 * as failure, with a "" status and a null message.
 */
package com.pingan.wanlitong.business.account.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

public class UpdatePasswordResponse extends CommonBean {
    public UpdatePasswordBody body;

    public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess() : false;
    }

    public String getStatusCode() {
        return body != null ? body.statusCode : "";
    }

    public String getMessage() {
        return body != null ? body.message : null;
    }

    public class UpdatePasswordBody extends SecurityCommonBean<UpdatePasswordResult> {
    }

    public class UpdatePasswordResult {
    }
}
