/*
 * Models the detail response for one feedback entry: body holds a result whose detail list is read
 * through getDetail. Each accessor checks body and then result, so a missing level yields null or
 * false rather than an exception.
 */
package com.pingan.wanlitong.business.feedback.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 意见反馈详情
 */
public class FeedBackDetailResponse extends CommonBean {

    private FeedBackDetailBody body;

    public FeedBackDetailResult getResult() {
        return body != null && body.result != null ? body.result : null;
    }

    public ArrayList<FeedBackDetailBean> getDetail() {
        return body != null && body.result != null ? body.result.getDetail() : null;
    }

    public static class FeedBackDetailBody extends CommonCmsBodyBean {


        private FeedBackDetailResult result;


    }

    public static class FeedBackDetailResult implements Serializable{

        private static final long serialVersionUID = 1L;
        ArrayList<FeedBackDetailBean> detail;

        public ArrayList<FeedBackDetailBean> getDetail() {
            return detail;
        }
    }

    public boolean isResultSuccess(){
        return body != null ? body.isResultSuccess() : false;
    }

    /**
     * Reads message from the shared body base type, and gives null only when body itself is
     * absent.
     */
    public String getMessage(){
        return body != null ? body.message : null;
    }


}
