/*
 * Wraps a paged reply that lists lottery winners. The body holds the status code, message and
 * result, and each accessor returns null or false instead of throwing when the body or part of it
 * is missing.
 */
package com.pingan.wanlitong.business.rafflerecords.bean;

import com.pingan.wanlitong.newbean.CommonBean;

import java.util.ArrayList;

/**
 * 多个往期中奖信息
 *
 */
public class LotteryWinnersListResponse extends CommonBean {

    private WinnersListBody body;

    public WinnersListResult getWinnersResult() {
        if (body != null && body.result != null) {
            return body.result;
        }
        return null;
    }

    public boolean isResultSuccess() {
        // Only the code "0000" counts as success; a missing body or code counts as failure.
        return body != null && body.statusCode != null && body.statusCode.equals("0000");

    }

    public String getMessage() {
        if (body != null && body.message != null) {
            return body.message;
        } else {
            return null;
        }
    }

    public static class WinnersListBody {
        private WinnersListResult result;
        private String statusCode;
        private String message;

    }
    
    public static class WinnersListResult {

        private ArrayList<LotteryWinnerBean> detail;
        private int page;
        private int page_count;
        
        public int getPageNo() {
            return page;
        }

        public int getPageCount() {
            return page_count;
        }

        public ArrayList<LotteryWinnerBean> getWinnersList(){
            return detail;
        }

        public boolean hasMore() {
            // On page 2 of 3 this returns true; on page 3 of 3 it returns false.
            return page < page_count;
        }
    }

}
