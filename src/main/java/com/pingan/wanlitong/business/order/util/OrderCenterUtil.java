/*
 * Routes order-center actions to screens. getOrderCenterIntent picks an order list screen by type,
 * and performPay opens a payment screen for one order. A movie order (type 3) still in status 1001
 * goes to skipGewaraPay, which opens PayActivity with ticket count and price. Every other order
 * goes to skipPayCash, which opens PayCashActivity with points and cash amounts. Both parse
 * numeric fields from the bean's strings and read the current user from UserInfoCommon.
 */
package com.pingan.wanlitong.business.order.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pingan.wanlitong.business.order.activity.CouponOrderActivity;
import com.pingan.wanlitong.business.order.activity.ExchangeGoodsOrderActivity;
import com.pingan.wanlitong.business.order.activity.LifeOrderActivity;
import com.pingan.wanlitong.business.order.activity.MovieOrderActivity;
import com.pingan.wanlitong.business.order.bean.OrderCommonBean;
import com.pingan.wanlitong.business.pay.activity.PayActivity;
import com.pingan.wanlitong.business.pay.activity.PayCashActivity;
import com.pingan.wanlitong.common.UserInfoCommon;

/**
 * 订单中心一些公用方法
 *
 */
public class OrderCenterUtil {
    /**
     * fillin order from which
     */
    public static String FROM_ORDER = "from_order";
    /**
     * product id of life
     */
    public static final String LIFE_ID = "07";
    /**
     * product id of exchange goods
     */
    public static final String EXCHANGE_GOODS_ID = "01";
    /**
     * product id of movie voucher
     */
    public static final String MOVIE_TICKET_ID = "09";
    /**
     * product id of coupon
     */
    public static final String COUPON_ID = "10";
    /**
     * product id of TAOBAO
     */
    public static final String TAOBAO_ID = "08";

    /**
     * product id of dianping
     */
    public static final String DIANPING_ID = "100";

    /**
     * product id of AIR_TICKET
     */
    public static final String AIR_TICKET_ID = "24";

    /**
     * product id of WANGGOU_ID
     */
    public static final String WANGGOU_ID = "14";

    /**
     * Private because the class holds only static members.
     */
    private OrderCenterUtil() {
    }

    /**
     * 根据订单类型返回对应订单页面的Intent，未知类型返回null
     */
    public static Intent getOrderCenterIntent(Context mContext, int orderType) {
        // Stays null for any type outside 1 to 5, so callers must check it before starting it.
        Intent intent = null;
        switch (orderType) {
            // Types 1 and 2 both open the coupon order screen.
            case 1:
            case 2:
                intent = new Intent(mContext, CouponOrderActivity.class);
                break;
            case 3:
                intent = new Intent(mContext, MovieOrderActivity.class);
                break;
            case 4:
                intent = new Intent(mContext, ExchangeGoodsOrderActivity.class);
                break;
            case 5:
                intent = new Intent(mContext, LifeOrderActivity.class);
                break;
            default:
                break;
        }

        return intent;
    }

    /**
     * 执行支付操作
     *
     * @param mContext
     * @param orderBean
     */
    public static void performPay(Context mContext, OrderCommonBean orderBean) {
        try {
            // Example: type "3" with status "1001" goes to the movie payment screen, while type
            // "3" with "1002", or any other type, goes to the cash payment screen.
            if (Integer.parseInt(orderBean.getOrderType()) == 3
                    && GewaraOrderStatus.NEW_ORDER_STATUS.equals(orderBean.getOrderStatus())) {
                skipGewaraPay(mContext, orderBean);
            } else {
                skipPayCash(mContext, orderBean);
            }
        } catch (Exception e) {
            // Any failure, such as a non-numeric order type, is printed and swallowed, so no
            // screen opens and the caller gets no signal.
            e.printStackTrace();
        }
    }

    /**
     * 跳转到PayCashActivity
     *
     * @param activity
     */
    public static void skipPayCash(Context activity, OrderCommonBean orderBean) {
        try {
            Intent intent = new Intent(activity, PayCashActivity.class);
            intent.putExtra("orderSource", 2);
            intent.putExtra("orderType", Integer.parseInt(orderBean.getOrderType()));

            intent.putExtra("orderId", orderBean.getOrderId());
            String phone = UserInfoCommon.getInstance().getUserInfo().getUserMobile();
            intent.putExtra("phone", phone);
            intent.putExtra("productName", orderBean.getProductName());
            // Points must be an integer string; a decimal such as "10.5" throws
            // NumberFormatException.
            intent.putExtra("payScore", Integer.parseInt(orderBean.getPayPoints()));
            // The sum is parsed as a double and truncated toward zero, e.g. "99.9" gives
            // totalScore 99.
            intent.putExtra("totalScore", (int) Double.parseDouble(orderBean.getSumCash()));
            intent.putExtra("payMoney", Double.parseDouble(orderBean.getPayCash()));
            // The ticket count falls back to 1 when it is empty or the literal "null", e.g. ""
            // gives "1" and "3" gives "3"; the value is sent as a string.
            intent.putExtra("productNum",
                    String.valueOf(!TextUtils.isEmpty(orderBean.getTicketCount())
                            && !TextUtils.equals("null", orderBean.getTicketCount()) ? Integer
                            .parseInt(orderBean.getTicketCount()) : 1));
            // Only movie orders carry a failure time.
            if (Integer.parseInt(orderBean.getOrderType()) == 3) {
                intent.putExtra("failureTime", orderBean.getFailureTime());
            }
            activity.startActivity(intent);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到电影订单支付界面
     *
     * @param activity
     */
    private static void skipGewaraPay(Context activity, OrderCommonBean item) {
        Intent intent = new Intent(activity, PayActivity.class);
        // Uses OrderType.GEWARA_TYPE (8), not the order-center type 3 tested in performPay.
        intent.putExtra("type", OrderType.GEWARA_TYPE);
        intent.putExtra("productName", item.getProductName());

        // Count and price are parsed before the activity starts, so a parse failure returns
        // without opening anything.
        int count = 0;
        String price = null;
        try {
            count = Integer.parseInt(item.getTicketCount());
            // The sum is divided by 500, e.g. "2500" gives "5.0". If the count or the sum fails to
            // parse, the page is not opened.
            price = Double.toString(Double.parseDouble(item.getSumCash()) / 500.0);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }
        intent.putExtra("allPrice", price);
        intent.putExtra("count", count);
        // 可用积分
        String score = UserInfoCommon.getInstance().getUserInfo().getAvailPoints();
        intent.putExtra("balanceAmount", score);
        intent.putExtra("score", "");
        intent.putExtra("orderId", item.getOrderId());
        intent.putExtra("from", OrderCenterUtil.FROM_ORDER);

        activity.startActivity(intent);

    }

}
