/*
 * Holds a merchant-detail response: the merchant's details, its deals on sale and its reviews, all
 * under body.result. Each getter checks body and result and returns null when either is missing.
 * The status helpers report changed and not successful when there is no body.
 * DaZhongMerchantDealBean is also the element type of the other-deals list in
 * DaZhongDealDetailResponse.
 */
package com.pingan.wanlitong.business.dazhongdianping.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

import java.io.Serializable;
import java.util.List;

public class DaZhongMerchantDetailResponse extends CommonBean {

    private DaZhongMerchantDetailBody body;

    public List<DaZhongMerchantDealBean> getDaZhongMerchantDealList() {
        return body != null && body.result != null ? body.result.deals : null;
    }

    public DaZhongMerchantDetail getDaZhongMerchantDetail() {
        return body != null && body.result != null ? body.result.detail : null;
    }

    public boolean isResultChanged() {
        return body != null ? body.isResultChanged() : true;
    }

    public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess() : false;
    }

    public String getMessage() {
        return body != null ? body.message : null;
    }

    /** 商户详情 */
    public static class DaZhongMerchantDetail implements Serializable {
        private static final long serialVersionUID = 1L;
        public String telephone = ""; // 商户电话 -- String --
        /**
         * lat and lng are primitive doubles that default to 0.0, so a missing position reads as
         * 0,0 rather than null.
         */
        public double lat; // 商户纬度
        public double lng; // 商户经度
        public String name = ""; // 商户名称 -- String --
        public String branch_name = ""; // 商户为分店的分店名 -- String --
        public String address = ""; // 商户地址 -- String --
        public float avg_rating; // 商户点评平均分数 -- float --
        /**
         * The three sub-scores are floats that sit beside avg_rating; avg_price has no initializer
         * and may be null, unlike the "" defaults around it.
         */
        public float product_score;
        public float decoration_score;
        public float service_score;
        public String avg_price;
        public String photo_url = "";
        public String s_photo_url = "";
    }

    /** 其他在售团购 */
    public static class DaZhongMerchantDealBean implements Serializable {
        private static final long serialVersionUID = 1L;
        public String list_price; // 原价 -- String --
        public String current_price; // 现价 -- String --
        public String deal_id = ""; // 团购id -- String --
        public String title = ""; // 团购标题 -- String --
    }

    public static class DaZhongMerchantDetailResult extends CommonCmsBodyBean {
        List<DaZhongMerchantDealBean> deals;
        DaZhongMerchantDetail detail;
        List<DianpingMerchantCommentBean> reviews;
    }

    public static class DaZhongMerchantDetailBody extends CommonCmsBodyBean {
        DaZhongMerchantDetailResult result;
    }

    /**
     * Reviews use DianpingMerchantCommentBean and follow the same null check on body and result as
     * the other getters.
     */
    public List<DianpingMerchantCommentBean> getMerchantComment(){
        return body != null && body.result != null ? body.result.reviews : null;
    }

}
