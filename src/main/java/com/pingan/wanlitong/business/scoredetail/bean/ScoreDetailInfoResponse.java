/*
 * Holds a points-record list reply: a status code, a message and a paged result with the rows and
 * query details. Each result accessor returns null when the result is absent.
 */
package com.pingan.wanlitong.business.scoredetail.bean;

import java.util.ArrayList;

/**
 * 获取积分使用列表
 */
public class ScoreDetailInfoResponse {

    private String statusCode;
    private ScoreDetailResult result;
    private String message;


    public ArrayList<ScoreBean> getScoreUseListBean() {
        return result != null ? result.getList() : null;
    }

    public String getTotalCount() {
        return result != null ? result.getTotalCount() : null;
    }

    public String getTotalPages() {
        return result != null ? result.getTotalPages() : null;
    }

    public String getDateType() {
        return result != null ? result.getDateType() : null;
    }

    public String getPageNo() {
        return result != null ? result.getPageNo() : null;
    }

    public String getSortFlag() {
        return result != null ? result.getSortFlag() : null;
    }

    /**
     * Only the code "0001" counts as unchanged; any other code, or none, returns true.
     */
    public boolean isResultChanged() {
        if (statusCode == null || !statusCode.equals("0001")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Looser than the raffle responses: any code starting with "0", such as "0000" or "0001",
     * counts as success, and a null code counts as failure.
     */
    public boolean isResultSuccess() {
        return statusCode != null ? statusCode.startsWith("0") : false;
    }

    public String getMessage() {
        return message;
    }

    public static class ScoreDetailResult {

        /**
         * Paging values stay strings; ScoreResponseHandler parses totalPages itself.
         */
        private String pageNo;
        private String totalPages;
        
        /**
         * 查询的日期类型
         */
        private String dateType;
        private String totalCount;
        private String sortFlag;
        private ArrayList<ScoreBean> list;

        public String getSortFlag() {
            return sortFlag;
        }

        public String getTotalCount() {
            return totalCount;
        }

        public String getPageNo() {
            return pageNo;
        }

        public String getTotalPages() {
            return totalPages;
        }

        public String getDateType() {
            return dateType;
        }

        public ArrayList<ScoreBean> getList() {
            return list;
        }
    }
}
