/*
 * Holds a raffle-record list reply with a status code, a message and a serializable paged result.
 * The result carries the records plus an image path, and all of it sits at top level rather than
 * inside a body.
 */
package com.pingan.wanlitong.business.rafflerecords.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class RaffleRecordListResponse {

    private String statusCode;
    private RaffleRecordListResult result;
    private String message;

    public String getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public RaffleRecordListResult getRaffleRecordListResult() {
        return result;
    }

    public boolean isResultSuccess() {
        // Only "0000" counts as success.
        return statusCode != null && statusCode.equals("0000");
    }

    public static class RaffleRecordListResult implements Serializable {

        private static final long serialVersionUID = 1L;

        private String totalPages = "";
        private String pageNo = "";
        private String totalCount = "";
        private ArrayList<RaffleRecord> myRecords;
        private String imgPath = "";

        public String getTotalPages() {
            return totalPages;
        }

        public String getPageNo() {
            return pageNo;
        }

        public String getTotalCount() {
            return totalCount;
        }

        public ArrayList<RaffleRecord> getReffleRecords() {
            return myRecords;
        }

        public String getImagePath() {
            return imgPath;
        }

        public boolean hasMore() {
            try {
                // Both page strings are parsed here, so pageNo "2" with totalPages "5" gives true.
                // An empty or non-numeric value throws, and the method then returns false.
                return Integer.valueOf(pageNo) < Integer.valueOf(totalPages);
            } catch (Exception e) {
            }
            return false;
        }

    }
}
