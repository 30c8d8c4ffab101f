/*
 * Wraps the reply to a user profile update, which returns a success flag, a message and an avatar
 * string read from the body.
 */
package com.pingan.wanlitong.business.buyah.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

public class BuyahSetUserInfoResponse extends CommonBean {

    private BuyahSetUserInfoBody body;

    public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess()
                : false;
    }

    public String getMessage() {
        return body != null ? body.message : null;
    }

    public String getAvatar() {
        return body != null ? body.avatar : null;
    }
    
    public static class BuyahSetUserInfoBody extends CommonCmsBodyBean {

        /**
         * Sits directly on the body, not under a result object; null when the body is missing.
         */
        private String avatar;
    }

}
