/*
 * Models one page of the user's feedback history: body, then result, then a detail list of
 * FeedBackListDetailBean rows plus page and page_count. The outer methods guard body and result
 * and give null or false when either is missing, so callers can test success and paging before
 * touching the list.
 */
package com.pingan.wanlitong.business.feedback.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 意见反馈记录
 */
public class FeedBackListBean extends CommonBean{

    private FeedBackListBody body;

    public FeedBackListResult getResult() {
        return body != null && body.result != null ? body.result : null;
    }

    public static class FeedBackListBody extends CommonCmsBodyBean {

        private FeedBackListResult result;
    }

    public static class FeedBackListResult implements Serializable {

        private static final long serialVersionUID = 1L;

        private int page;

        private int page_count;

        private ArrayList<FeedBackListDetailBean> detail;

        public int getPage() {
            return page;
        }

        public int getPage_count() {
            return page_count;
        }

        public ArrayList<FeedBackListDetailBean> getDetail() {
            return detail;
        }

        /**
         * Paging ends once page reaches page_count: page 1 of 1 gives false, page 1 of 4 gives
         * true.
         */
        public boolean hasMore() {
            return page < page_count;
        }
    }

    public boolean isResultSuccess(){
        return body != null ? body.isResultSuccess() : false;
    }

    public String getMessage(){
        return body != null ? body.message : null;
    }

    public boolean hasMore(){
        return body != null && body.result != null ? body.result.hasMore() : false;
    }
}
