/*
 * Holds a super-rebate merchants reply as body, then result, then a merchant list; getMerchants
 * returns null when either level is missing, and isResultSuccess reports false without a body.
 */
package com.pingan.wanlitong.business.taobao.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

import java.util.List;

public class SuperRebateMerchantsResponse extends CommonBean {
    public static class SuperRebateMerchantsBody extends CommonCmsBodyBean {
        private SuperRebateMerchantsResult result;
    }

    public static class SuperRebateMerchantsResult {
        private List<SuperRebateMerchantsBean> merchants;
    }

    private SuperRebateMerchantsBody body;

    public List<SuperRebateMerchantsBean> getMerchants() {
        if (body != null && body.result != null) {
            return body.result.merchants;
        }
        return null;
    }

    /**
     * Success is decided by the body's own CommonCmsBodyBean check; this method only adds the null
     * guard.
     */
    public boolean isResultSuccess() {
        if (body != null) {
            return body.isResultSuccess();
        }
        return false;
    }
}
