/*
 * Holds one page of the voucher list: the body carries the status and message, and its result
 * carries the vouchers and the paging strings. Success is decided here by comparing the status
 * code with "0000" rather than by asking the body. The result's hasMore tells callers whether
 * another page can be requested.
 */
package com.pingan.wanlitong.business.ticket.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 获取代金券列表返回参数Bean
 *
 */
public class TicketListResponse extends CommonBean {

    public static class TicketListResponseBody extends
            SecurityCommonBean<TicketListResponseResult> {
    }

    public static class TicketListResponseResult implements Serializable {

        private static final long serialVersionUID = 1L;
        private ArrayList<TicketBean> list;
        private String totalPages = "";
        private String pageNo = "";
        private String totalCount = "";
        private String pageSize = "";

        public String getTotalPage() {
            return totalPages;
        }

        public String getPageNo() {
            return pageNo;
        }

        public String getTotalCount() {
            return totalCount;
        }

        public String getPageSize() {
            return pageSize;
        }

        public ArrayList<TicketBean> getTicketList() {
            return list;
        }

        /**
         * Parses both counters as integers, so pageNo "2" with totalPages "5" gives true, while
         * "5" with "5" gives false. An empty or non-numeric value, including the empty defaults,
         * throws inside the try and yields false.
         */
        public boolean hasMore() {
            try {
                if (Integer.valueOf(pageNo) < Integer.valueOf(totalPages)) {
                    return true;
                }
            } catch (Exception e) {
            }
            return false;
        }
    }

    private TicketListResponseBody body;

    public String getStatusCode() {
        return body != null && body.statusCode != null ? body.statusCode : null;
    }

    public String getMessage() {
        return body != null && body.message != null ? body.message : null;
    }

    public TicketListResponseResult getResult() {
        return body != null ? body.getResult() : null;
    }

    public boolean isResultSuccess() {
        return body != null && body.statusCode != null && body.statusCode.equals("0000");
    }

}
