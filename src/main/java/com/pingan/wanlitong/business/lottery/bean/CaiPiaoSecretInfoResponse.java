/*
 * Unwraps the lottery secret info from the nested body, result and secretInfo path of the
 * response. It returns an empty string when any level is missing, so callers never receive null
 * from getSecretInfo.
 */
package com.pingan.wanlitong.business.lottery.bean;

import com.pingan.wanlitong.newbean.CommonBean;

import java.io.Serializable;

/**
 * desc  : 彩票密匙信息
 */
public class CaiPiaoSecretInfoResponse extends CommonBean {

    private CaiPiaoCheckBody body;

    public String getSecretInfo()
    {
        if(body != null && body.result != null && body.result.secretInfo != null) {
            return body.result.secretInfo;
        }
        return "";
    }

    public static class CaiPiaoCheckBody
    {
        CaiPiaoSecretInfoResult result;
    }

    public static class CaiPiaoSecretInfoResult implements Serializable
    {

        private static final long serialVersionUID = 1L;

        /**
         * 密匙
         */
        String secretInfo;
    }
}
