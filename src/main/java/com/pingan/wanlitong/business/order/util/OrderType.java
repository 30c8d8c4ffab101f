/*
 * Integer type codes passed to payment screens, such as GEWARA_TYPE, which OrderCenterUtil sends
 * to PayActivity for movie tickets. The codes are unique but declared out of numeric order, and 9
 * is unused.
 */
package com.pingan.wanlitong.business.order.util;

public class OrderType {
    /**
     * 门店消费
     */
    public static final int SHOP_CONSUME_TYPE = 0;

    /**
     * 积分彩
     */
    public static final int SCORE_LOTTERY_TYPE = 2;
    /**
     * 有惊喜积分
     */
    public static final int SCORE_GIFT_TYPE = 1;

    /**
     * 注册推荐，定期返、积分转金流等
     */
    public static final int WLT_EXCHANGE_TYPE = 6;

    /**
     * 降落伞订单
     */
    public static final int DD_COUPON_TYPE = 5;

    /**
     * 充油卡
     */
    public static final int FILL_OIL_TYPE = 4;

    /**
     * 充话费
     */
    public static final int FILL_PHONE_TYPE = 3;

    /***
     * 注册推荐
     */
    public static final int REGISTER_TYPE = 7;

    /**
     * 格瓦拉电影票
     */
    public static final int GEWARA_TYPE = 8;

    /**
     * 麦当劳
     */
    public static final int MCDONALDS_TYPE = 10;

    /**
     * Private because only the constants are used.
     */
    private OrderType() {
    }

}
