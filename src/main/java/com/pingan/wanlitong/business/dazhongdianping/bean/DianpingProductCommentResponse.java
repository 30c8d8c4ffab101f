/*
 * Parses a product-comment response into the list of reviews held at body.result.reviews.
 * getReviewsList returns null when body or result is missing, and success is false when there is
 * no body.
 */
package com.pingan.wanlitong.business.dazhongdianping.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

import java.util.List;

public class DianpingProductCommentResponse extends CommonBean {

    private DianpingProductCommentBody body;

    public List<DianpingProductCommentBean> getReviewsList(){
        return body!=null&&body.result!=null?body.result.reviews:null;
    }

    public boolean isResultSuccess(){
        return body!=null?body.isResultSuccess():false;
    }

    public String getMessage(){
        return body!=null?body.message:null;
    }

    public static class DianpingProductCommentBody extends CommonCmsBodyBean{
        /**
         * This field is private but still readable by the outer getter, because Java gives an
         * enclosing class access to nested private fields.
         */
        private DianpingProductCommentResult result;
    }

    public static class DianpingProductCommentResult{
        private List<DianpingProductCommentBean> reviews;
    }
}
