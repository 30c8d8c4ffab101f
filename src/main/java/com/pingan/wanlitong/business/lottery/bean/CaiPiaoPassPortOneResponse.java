/*
 * Holds the passport data the lottery platform returns: an app id, a back URL, a sequence number
 * and a target URL.
 */
package com.pingan.wanlitong.business.lottery.bean;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class CaiPiaoPassPortOneResponse {

    String appId;
    String backUrl;
    String seqNo;
    String targetUrl;

    public String getAppId() {
        return appId;
    }

    /**
     * 返回URL解码后字符串
     */
    public String getBackUrl() {
        // Starts from the raw value, so if UTF-8 decoding throws, the caller gets the undecoded
        // URL. For example, "a%2Fb" decodes to "a/b", and "+" decodes to a space.
        String decodeBackUrl = backUrl;
        try {
            decodeBackUrl =  URLDecoder.decode(backUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return decodeBackUrl;
    }

    public String getSeqNo() {
        return seqNo;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

}
