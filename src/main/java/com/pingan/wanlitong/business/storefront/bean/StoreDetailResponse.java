/*
 * Nests a store-detail reply in Serializable beans: the response holds a body, the body holds one
 * result, and the result holds the brand name, brand image and coupon list. isResultSuccess checks
 * the body for null before asking it. getBody, getResult and getCoupons return their fields as
 * they are, so each may be null.
 */
package com.pingan.wanlitong.business.storefront.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

import java.io.Serializable;
import java.util.List;

/**
 * A store's detail reply: the store and the coupons it offers. A missing body reads as failure.
 */
public class StoreDetailResponse extends CommonBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private StoreDetailBody body;

    public boolean isResultSuccess() {
        // The && stops before body.isResultSuccess when body is null, so no NullPointerException
        // is thrown.
        return body != null && body.isResultSuccess();
    }

    public StoreDetailBody getBody() {
        return body;
    }

    public static class StoreDetailBody extends CommonCmsBodyBean implements Serializable {
        /**
         * Each nested class declares its own serialVersionUID, since every one is serialized along
         * with the response.
         */
        private static final long serialVersionUID = 1L;
        private StoreDetailResult result;

        public StoreDetailResult getResult() {
            return result;
        }
    }

    public static class StoreDetailResult implements Serializable {
        private static final long serialVersionUID = 1L;
        private String brand_name;
        private String brand_image;
        private List<Coupons> coupons;

        public String getBrand_name() {
            return brand_name;
        }

        public String getBrand_image() {
            return brand_image;
        }

        public List<Coupons> getCoupons() {
            return coupons;
        }
    }

    public static class Coupons implements Serializable {
        private static final long serialVersionUID = 1L;
        private String id;
        private String title;
        private String desc;
        private String score;
        private String expires;
        /**
         * A flag that is never set stays at Java's default of 0.
         */
        private int cash_flag;
        private int newinterface_flag;
        private int is_promotion;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getScore() {
            return score;
        }

        public String getExpires() {
            return expires;
        }

        public int getCash_flag() {
            return cash_flag;
        }

        public int getNewinterface_flag() {
            return newinterface_flag;
        }

        /** The server marks a promotion coupon with is_promotion 1, as it marks its other flags. */
        public boolean hasPromotion() {
            // Any value but 1, such as 0 or 2, yields false.
            return is_promotion == 1;
        }
    }
}
