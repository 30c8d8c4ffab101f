/*
 * Reply to a read or delete request; getMessage gives the body's message text, or null when there
 * is no body.
 */
package com.pingan.wanlitong.business.messageold.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

/**
 * 消息读取删除请求的返回bean
 */
public class MsgManagerResponse extends CommonBean {

    private MsgManagerBody body;

    public static class MsgManagerBody extends CommonCmsBodyBean {

    }

    public String getMessage() {
        return (body != null) ? body.message : null;
    }
}
