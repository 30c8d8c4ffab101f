/*
 * Models a paged list of question and answer pairs, nested as body, then result, then a detail
 * list plus page and page_count. The top-level accessors walk that chain and stop at the first
 * null level, returning null, 0 or false instead of throwing. isResultChanged is the one that
 * falls back to true when body is missing.
 */
package com.pingan.wanlitong.business.feedback.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

import java.io.Serializable;
import java.util.ArrayList;

public class FaqListResponse extends CommonBean {

    public FaqListBody body;

    public static class FaqListBody extends CommonCmsBodyBean {
        FaqListResult result;
    }

    public static class FaqListResult implements Serializable {

        private static final long serialVersionUID = 1L;
        ArrayList<FaqBean> detail;

        private int page;
        private int page_count;

        public ArrayList<FaqBean> getFaqList() {
            return detail;
        }

        public int getPageCount() {
            return page_count;
        }

        public int getPage() {
            return page;
        }

        /**
         * True while the current page is below the page count: page 2 of 3 gives true, page 3 of 3
         * gives false, and with both at 0 it is false.
         */
        public boolean hasMore() {
            return page < page_count;
        }
    }

    public static class FaqBean implements Serializable {

        private static final long serialVersionUID = 1L;

        public String question;
        public String answer;
    }

    public boolean isResultChanged() {
        return body != null ? body.isResultChanged() : true;
    }

    public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess() : false;
    }

    public ArrayList<FaqBean> getFaqList() {
        return body != null && body.result != null ? body.result.detail : null;
    }

    public int getPageCount() {
        return body != null && body.result != null ? body.result.getPageCount() : 0;
    }

    public int getCurrentPage() {
        return body != null && body.result != null ? body.result.getPage() : 0;
    }

    public boolean hasMore() {
        return body != null && body.result != null ? body.result.hasMore() : false;
    }
}
