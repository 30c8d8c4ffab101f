/*
 * Wraps a paged reply that lists past lottery activities, shaped like the winners-list reply. Its
 * accessors return null or false instead of throwing when the body or part of it is missing.
 */
package com.pingan.wanlitong.business.rafflerecords.bean;

import com.pingan.wanlitong.newbean.CommonBean;

import java.util.ArrayList;

/**
 * 往期中奖信息
 *
 */
public class LotteryWinnersResponse extends CommonBean {
    private LotteryWinnersBody body;

    public LotteryWinnersResult getWinnersResult() {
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

    public static class LotteryWinnersBody {
        private LotteryWinnersResult result;
        private String statusCode;
        private String message;

    }
    
    public static class LotteryWinnersResult {

        private ArrayList<LotteryWinnersBean> detail;
        private int page;
        private int page_count;

        public int getPageNo() {
            return page;
        }

        public int getPageCount() {
            return page_count;
        }
        public ArrayList<LotteryWinnersBean> getLotteryWinnersList(){
            return detail;
        }
        
        public boolean hasMore() {
            // True while page is below page_count, as at page 1 of 4; false at page 4 of 4 or when
            // both are 0.
            return page < page_count;
        }
        
    }
}
