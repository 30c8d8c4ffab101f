/*
 * Holds one deal-detail response: the deal itself, the businesses it applies to and other deals,
 * all read from body.result. Each getter checks both body and result, so a partial response yields
 * null rather than an exception. DaZhongBusinessBean is also the element type of
 * BusinessListResponse's list, and the other-deals list reuses
 * DaZhongMerchantDetailResponse.DaZhongMerchantDealBean.
 */
package com.pingan.wanlitong.business.dazhongdianping.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

import java.io.Serializable;
import java.util.List;

public class DaZhongDealDetailResponse extends CommonBean {

    private DaZhongDealDetailBody body;

    public DaZhongDealDetail getDaZhongDealDetail() {
        return body != null && body.result != null ? body.result.info : null;
    }

    public List<DaZhongBusinessBean> getDaZhongBusinessList() {
        return body != null && body.result != null ? body.result.businesses : null;
    }

    public List<DaZhongMerchantDetailResponse.DaZhongMerchantDealBean> getDaZhongOtherDealList() {
        return body != null && body.result != null ? body.result.other_deals : null;
    }

    /**
     * With no body this returns true while isResultSuccess returns false, so a check that requires
     * both still fails.
     */
    public boolean isResultChanged() {
        return body != null ? body.isResultChanged() : true;
    }

    public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess() : false;
    }

    public String getMessage() {
        return body != null ? body.message : null;
    }

    /** 团购详情 bean */
    public static class DaZhongDealDetail implements Serializable {
        /**
         * A fixed serialVersionUID keeps serialized copies readable across builds as long as
         * fields are only added, not changed in type.
         */
        private static final long serialVersionUID = 1L;
        public String current_price; // 现价 -- String --
        public String list_price; // 原价 -- String --
        public long purchase_count; // 已购买数
        public String status; // 状态 -- String --
        public String image_url;
        /**
         * Fields initialised to "" are non-null on a newly constructed object, while image_url,
         * wlt_score and the other uninitialised strings start as null and need null checks.
         */
        public String s_image_url  = "";
        public String promotion_detail; // 优惠详情 -- String --
        public String wlt_score;
        public String title = ""; // 团购标题 -- String --
        public String description = ""; // 团购介绍 -- String --
        public String notice = ""; // 购买须知 -- String --
        public String purchase_deadline = ""; // 有效期 -- String --
        public String deal_h5_url = ""; // 团购单h5 地址 -- String --
        /**
         * The int flags are read as booleans by the methods below, and only the value 1 means
         * true: 0 (the default) or any other number counts as false.
         */
        public int is_refundable; // 是否支持退款
        public int is_reservation_required; // 是否需要预约
        public int is_wlt_promotion;
        public int deadline_in_3day;
        public String promotion_desc = "";//活动，优惠
        public String details = ""; //本单详情 长团单内容，
        public String special_tips = ""; //特别提示
        public int reviews_count = 0;
        public int business_count; // 适用商户数


        public boolean isReservationRequired() {
            return is_reservation_required == 1;
        }

        public boolean isWltPromotion() {
            return is_wlt_promotion == 1;
        }

        public boolean isRefundable() {
            return is_refundable == 1;
        }
    }

    /** 商户信息 */
    public static class DaZhongBusinessBean implements Serializable {
        private static final long serialVersionUID = 1L;
        public String business_id  = ""; // 商户id -- String --
        public String name = ""; // 商户名称 -- String --
        public String branch_name = ""; // 商户为分店的分店名 -- String --
        public String address = ""; // 商户地址 -- String --
        public String distance = ""; // 设备距商户的距离 -- String --
        public String telephone = ""; // 商户电话 -- String --
        /**
         * avg_rating is the only numeric field here; it defaults to 0.0, while the string fields
         * default to "".
         */
        public float avg_rating; // 商户点评平均分数 -- float --
        public String region = ""; // 商户所在区县 -- String --
        public String category = ""; // 商户类别 -- String --
        public String avg_price = ""; // 人均消费 -- String --
        public String s_photo_url = ""; // 商户小图 -- String --
    }

    /**
     * Groups the three payloads; the fields are package-private and are read by the outer getters.
     */
    public static class DaZhongDealDetailResult extends CommonCmsBodyBean {
        DaZhongDealDetail info;
        List<DaZhongMerchantDetailResponse.DaZhongMerchantDealBean> other_deals;
        List<DaZhongBusinessBean> businesses;
    }

    public static class DaZhongDealDetailBody extends CommonCmsBodyBean {
        DaZhongDealDetailResult result;
    }
}
