/*
 * Wraps the reply to a feedback submission; its body adds no fields, so only the shared status
 * code, message and success flag are read.
 */
package com.pingan.wanlitong.business.feedback.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

public class FeedBackPostResponse extends CommonBean{

    private FeedBackPostBody body;

    public static class FeedBackPostBody extends CommonCmsBodyBean {

    }

    public boolean isBodySuccess(){
        return body != null ? body.isResultSuccess() : false;
    }

    public boolean isOverLoad(){// 是否超过提交限制
        // Exact match on "0001" only; a null body or status code gives false.
        return body != null && body.statusCode != null && body.statusCode.equals("0001");
    }

    public String getMessageString(){
        return body != null ? body.message : null;
    }
}
