/*
 * Response bean for oil card info: its result carries available points, a yqb points figure, the
 * product list and the user's previously used cards. Accessors read through getResult(), so they
 * need a non-null result. The used-card list is sorted in place by card number before it is
 * returned, while products come back in their stored order. The nested product and card beans
 * define these orderings.
 */
package com.pingan.wanlitong.business.oilcard.bean;

import android.text.TextUtils;

import com.pingan.wanlitong.newbean.SecurityCommonBean;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class OilCardInfoResponse extends SecurityCommonBean<OilCardInfoResponse.ResultBean> implements Serializable {

    private static final long serialVersionUID = 1L;


    /**
     * Both overrides only delegate to SecurityCommonBean and add no behaviour.
     */
    @Override
    public boolean isResultSuccess() {
        return super.isResultSuccess();
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }

    public List<OilProductBean> getOilProductList() {
        // Returns the stored list, or null when it is absent; nothing is sorted here, even though
        // OilProductBean is Comparable.
        if (getResult().oilProductList != null) {
            return getResult().oilProductList;
        }
        return null;
    }

    public List<OilCardBean> getOilCardList() {
        if (getResult().usedCardList != null) {
            // Collections.sort reorders the stored list itself, so after any call
            // getResult().usedCardList stays sorted, and each later call sorts it again.
            Collections.sort(getResult().usedCardList);
            return getResult().usedCardList;
        }
        return null;
    }

    public String getAvailPoints() {
        return getResult().availPoints;
    }

    public String getYqbPoints() {
        return getResult().yqbPoints;
    }


    public static class ResultBean implements Serializable {

        private static final long serialVersionUID = 1L;
        /**
         * 可用积分
         */
        public String availPoints;
        /**
         * Starts as "0", so it reads "0" until something assigns it.
         */
        public String yqbPoints = "0";

        /**
         * 油卡产品列表
         */
        public List<OilProductBean> oilProductList;
        /**
         * 已使用的油卡列表
         */
        public List<OilCardBean> usedCardList;

    }

    public static class OilProductBean implements Serializable, Comparable<OilProductBean> {

        private static final long serialVersionUID = 1L;


        /**
         * 充值金额
         */
        public String amount;

        /**
         * 手续费
         */
        public String fee;

        /**
         * 积分
         */
        public String points;

        public String allPoints;

        /**
         * 兑换类型
         */
        public String redeemType;

        /**
         * 产品ID
         */
        public String prodId;

        /**
         * 产品名称
         */
        public  String prodName;

        /**
         * 参与机构
         */
        public  String organize;

        /**
         * 现金
         */
        public String cash;

        @Override
        public int compareTo(OilProductBean another) {
            // Orders products by numeric amount with empty amounts first. Empty against empty
            // gives 0, non-empty against empty gives 1, and empty against non-empty keeps -1. For
            // "100" against "50" the difference is 50, so 100 sorts later. If either amount is not
            // a whole number, the stack trace is printed and -1 stays.
            int result = -1;
            if (TextUtils.isEmpty(another.amount)) {
                result = TextUtils.isEmpty(amount) ? 0 : 1;
            } else {
                if (!TextUtils.isEmpty(amount)) {
                    try {
                        result = Integer.parseInt(amount) - Integer.parseInt(another.amount);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
            return result;
        }
    }

    public static class OilCardBean implements Serializable, Comparable<OilCardBean> {
        private static final long serialVersionUID = 1L;

        /**
         * 卡编号
         */
        public String paramCode;

        /**
         * 加油卡ID
         */
        public String idWltRefuelCard;

        /**
         * 加油卡卡号
         */
        public String cardNum;

        /**
         * 创建人
         */
        public String createBy;

        /**
         * 创建时间
         */
        public String createDate;

        /**
         * 更新人
         */
        public String updateBy;

        /**
         * 更新时间
         */
        public String updateDate;

        /**
         * 会员ID
         */
        public String memberId;

        @Override
        public int compareTo(OilCardBean another) {
            // Compares card numbers character by character over the shorter length only. "12"
            // against "13" gives -1, while "123" against "12345" gives 0 because the shared prefix
            // agrees. Empty numbers sort first: non-empty against empty gives 1, empty against
            // non-empty gives -1, both empty gives 0.
            int result = -1;
            String anotherCardNum = another.cardNum;
            if (!TextUtils.isEmpty(cardNum)) {
                if (!TextUtils.isEmpty(anotherCardNum)) {
                    int resultLength = Math.min(cardNum.length(), anotherCardNum.length());
                    for (int i = 0; i < resultLength; i++) {
                        if (cardNum.charAt(i) < anotherCardNum.charAt(i)) {
                            return -1;
                        } else if (cardNum.charAt(i) > anotherCardNum.charAt(i)) {
                            return 1;
                        }
                    }
                    return 0;
                } else {
                    return 1;
                }
            }
            return TextUtils.isEmpty(anotherCardNum) ? 0 : result;
        }
    }
}
