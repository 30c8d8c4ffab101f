/*
 * Wraps a Taobao order list reply whose body carries a result, and that result's list holds
 * RebateOrderBean entries. The accessors step through body, then result, and return null or false
 * instead of throwing when either level is missing.
 */
package com.pingan.wanlitong.business.order.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

import java.util.List;

public class TaobaoOrderListResponse extends CommonBean {

    public static class TaobaoOrderBody extends SecurityCommonBean<TaobaoOrderResult> {

    }
    
    public static class TaobaoOrderResult extends CommonOrderCenterResult {

        /**
         * Has no setter; the enclosing class reads it directly, which Java allows for a private
         * member of a nested class.
         */
        private List<TaoRebateOrderBean.RebateOrderBean> list;
        
    }

    private TaobaoOrderBody body;
    
    public TaobaoOrderResult getResult() {
        return body != null ? body.getResult() : null;
    }

    public List<TaoRebateOrderBean.RebateOrderBean> getTaobaoList() {
        TaobaoOrderResult result = getResult();
        return result != null ? result.list : null;
    }
    
    public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess() : false;
    }
    
    public String getMessage() {
        return body != null ? body.getMessage() : null;
    }
    
    public boolean hasMore() {
        TaobaoOrderResult result = getResult();
        return result != null ? result.hasMore() : false;
    }
}
