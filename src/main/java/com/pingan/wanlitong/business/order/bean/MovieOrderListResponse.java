/*
 * Wraps the movie order list reply: CommonBean's envelope plus a body whose result holds the order
 * list and the paging flag. Each accessor walks body, then result, and returns null or false when
 * either is missing, so callers need no null checks on the nesting.
 */
package com.pingan.wanlitong.business.order.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

import java.util.List;

/**
 * 电影票订单列表返回Bean
 */
public class MovieOrderListResponse extends CommonBean {

    private MovieOrderBody body;

    public MovieOrderResult getResult() {
        return body != null ? body.getResult() : null;
    }

    public List<MovieOrderBean> getMovieOrderList() {
        MovieOrderResult result = getResult();
        return result != null ? result.list : null;
    }

    public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess() : false;
    }

    public boolean hasMore() {
        MovieOrderResult result = getResult();
        return result != null ? result.hasMore() : false;
    }

    public String getMessage() {
        return body != null ? body.getMessage() : null;
    }

    public static class MovieOrderBody extends SecurityCommonBean<MovieOrderResult> {
    }

    public static class MovieOrderResult extends CommonOrderCenterResult {
        /**
         * Has no getter or setter; the outer class reads it directly, and the shown code never
         * assigns it.
         */
        private List<MovieOrderBean> list;
    }

}
