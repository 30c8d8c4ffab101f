/*
 * Mirrors the Taobao order list response for WanggouOrderBean rows: the body holds a result, and
 * the result holds the list. Each accessor steps through them with null checks and yields null for
 * the list or message, or false for success or more pages, when a level is absent.
 */
package com.pingan.wanlitong.business.order.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

import java.util.List;

public class WanggouOrderListResponse extends CommonBean {

    public static class WanggouOrderBody extends SecurityCommonBean<WanggouOrderResult> {

    }
    
    public static class WanggouOrderResult extends CommonOrderCenterResult {

        /**
         * Read directly by the outer class; there is no setter.
         */
        private List<WanggouOrderBean> list;
        
    }

    private WanggouOrderBody body;

    public WanggouOrderResult getWanggouOrderResult() {
        return body != null ? body.getResult() : null;
    }

    public List<WanggouOrderBean> getWanggouOrderList() {
        WanggouOrderResult wanggouOrderResult = getWanggouOrderResult();
        return wanggouOrderResult != null ? wanggouOrderResult.list : null;
    }

    public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess() : false;
    }
    
    public boolean hasMore() {
        WanggouOrderResult result = getWanggouOrderResult();
        return result != null ? result.hasMore() : false;
    }

    public String getMessage() {
        return body != null ? body.getMessage() : null;
    }
}
