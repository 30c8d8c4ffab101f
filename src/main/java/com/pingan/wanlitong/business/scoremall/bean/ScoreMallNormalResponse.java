/*
 * Wraps one page of a product list reply. Its body is a SecurityCommonBean typed to
 * ScoreMallNormalResult, which carries the page number, totals and entries. The outer getters all
 * go through getNormalResult and fall back to 0, null or false when body or result is missing.
 */
package com.pingan.wanlitong.business.scoremall.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

import java.io.Serializable;
import java.util.List;

public class ScoreMallNormalResponse extends CommonBean {

    private ScoreMallNormalBody body;

    public int getPageNo() {
        ScoreMallNormalResult result = getNormalResult();
        return result != null ? result.getPageNo() : 0;
    }

    public ScoreMallNormalResult getNormalResult() {
        return body != null ? body.getResult() : null;
    }

    public List<ScoreMallNormalBean> getList() {
        ScoreMallNormalResult result = getNormalResult();
        return result != null ? result.getList() : null;
    }

    public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess() : false;
    }

    /**
     * Delegates to the result's page check. A missing body or result gives false, which ends any
     * paging loop that relies on this method.
     */
    public boolean hasMore() {
        ScoreMallNormalResult result = getNormalResult();
        return result != null ? result.hasMore() : false;
    }

    public String getMessage() {
        return body != null ? body.getMessage() : null;
    }

    public static class ScoreMallNormalBody extends SecurityCommonBean<ScoreMallNormalResult> {

    }

    public static class ScoreMallNormalResult implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * 当前页
         */
        private int pageNo;
        /**
         * 查询总条数
         */
        private int totalCount;
        /**
         * 每页显示数
         */
        private int pageSize;
        /**
         * 总页数
         */
        private int totalPages;

        private List<ScoreMallNormalBean> list;

        public int getTotalCount() {
            return totalCount;
        }

        public int getPageNo() {
            return pageNo;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getTotalPages() {
            return totalPages;
        }

        public List<ScoreMallNormalBean> getList() {
            return list;
        }

        /**
         * True while the current page is below the page count. For example, pageNo 2 with
         * totalPages 3 gives true, 3 of 3 gives false, and a totalPages of 0 gives false for any
         * page from 0 up.
         */
        public boolean hasMore() {
            return (pageNo < totalPages);
        }
    }
}
