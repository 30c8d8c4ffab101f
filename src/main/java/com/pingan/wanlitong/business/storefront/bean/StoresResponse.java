/*
 * Wraps a merchant list in two layers, body and then result, and exposes it through getters. Those
 * getters return false or null when either layer is missing.
 */
package com.pingan.wanlitong.business.storefront.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

import java.util.List;

public class StoresResponse extends CommonBean {

    public static class StoresBody extends CommonCmsBodyBean {

        private StoresResult result;
    }

    public static class StoresResult {
        private List<OtherStoreBean> merchants;

        public List<OtherStoreBean> getMerchants() {
            return merchants;
        }
    }

    private StoresBody body;

    public boolean isResultSuccess() {
        return body!=null? body.isResultSuccess():false;
    }

    public String getMessage() {
        return body!=null? body.message:null;
    }

    public List<OtherStoreBean> getMerchants() {
        // Returns null, not an empty list, when body or result is absent.
        return body!=null && body.result!=null?body.result.getMerchants():null;
    }
}
