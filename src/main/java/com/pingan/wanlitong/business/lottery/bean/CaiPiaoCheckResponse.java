/*
 * Reads the lottery platform's release-check response: hasRelease is true only when the body and
 * its hasRelease field are both present and that field equals "1"; otherwise it returns false.
 */
package com.pingan.wanlitong.business.lottery.bean;

import com.pingan.wanlitong.newbean.CommonBean;

/**
 * desc  : 彩票平台发布状态检查.
 */
public class CaiPiaoCheckResponse extends CommonBean {

    private CaiPiaoCheckBody body;

    /**
     * 是否已发布
     * @return true-hasRelease 为 "1",否则 false
     */
    public boolean hasRelease()
    {
        if(body != null && body.hasRelease != null) {
            return body.hasRelease.equals("1");
        }
        return false;
    }

    public static class CaiPiaoCheckBody
    {
        /**
         * "1" 表示已发布
         */
        String hasRelease;
    }
}
