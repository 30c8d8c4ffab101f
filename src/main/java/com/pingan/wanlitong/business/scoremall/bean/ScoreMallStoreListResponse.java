/*
 * Models a paged store-list reply: the inherited CommonBean part plus a body whose result holds
 * the page number, page count, total and the stores on that page. The outer accessors reach
 * through body and result. A missing level becomes null, false or 0 instead of throwing, so
 * callers can check isResultSuccess and hasMore without their own null checks.
 */
package com.pingan.wanlitong.business.scoremall.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonWltBodyBean;

import java.io.Serializable;
import java.util.List;

public class ScoreMallStoreListResponse extends CommonBean {
    private ScoreMallStoreListBody body;

    public ScoreMallStoreListResult getStoreListResult() {
        return body != null ? body.result : null;
    }

    public List<ScoreMallStoreBean> getList() {
        ScoreMallStoreListResult result = getStoreListResult();
        return result != null ? result.getStoreList() : null;
    }

    public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess() : false;
    }

    public boolean hasMore() {
        ScoreMallStoreListResult result = getStoreListResult();
        return result != null ? result.hasMore() : false;
    }

    /**
     * Reads body.result directly instead of going through getStoreListResult, with the same
     * outcome: 0 when either level is missing.
     */
    public int getPage() {
        return (body != null && body.result != null) ? body.result.getPageNo() : 0;
    }

    public String getMessage() {
        return body != null ? body.getMessage() : null;
    }

    public static class ScoreMallStoreListBody extends CommonWltBodyBean {
        private ScoreMallStoreListResult result;
    }

    public static class ScoreMallStoreListResult implements Serializable {
        private int totalCount;
        private int totalPage;
        private int pageNo;
        private List<ScoreMallStoreBean> storeList;

        public int getTotalCount() {
            return totalCount;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public int getPageNo() {
            return pageNo;
        }

        public List<ScoreMallStoreBean> getStoreList() {
            return storeList;
        }

        /**
         * With pageNo 2 and totalPage 3 this returns true. With 3 and 3, or with 0 and 0, it
         * returns false.
         */
        public boolean hasMore() {
            return pageNo < totalPage;
        }
    }

}
