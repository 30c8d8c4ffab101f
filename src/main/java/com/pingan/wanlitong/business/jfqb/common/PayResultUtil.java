/*
 * Routes the user after a points-wallet payment finishes. Each skip method starts HomeActivity and
 * puts the real destination Intent in the "targetIntent" extra. Two of them build that destination
 * from JfqbManager's sourceKeyword through getChannelIntent or getOrderCenterIntent, which swap
 * the phonefee and convenienceorder keywords in opposite directions.
 */
package com.pingan.wanlitong.business.jfqb.common;

import android.content.Context;
import android.content.Intent;

import com.pingan.wanlitong.business.home.activity.HomeActivity;
import com.pingan.wanlitong.tools.WLTTools;

/**
 * 积分钱包支付结果界面跳转工具类
 */
public class PayResultUtil {
    private PayResultUtil() {

    }

    /**
     * 获得通道的跳转Intent
     */
    public static Intent getChannelIntent(Context context, String keyword) {
        Intent targetIntent;
        // Only convenienceorder is rewritten, to phonefee; any other keyword, null included,
        // passes through as is.
        if ("convenienceorder".equals(keyword)) {
            targetIntent = WLTTools.getResultIntent(context, "phonefee");
        } else {
            targetIntent = WLTTools.getResultIntent(context, keyword);
        }
        return targetIntent;
    }

    /**
     * 获得订单大厅的跳转Intent
     */
    public static Intent getOrderCenterIntent(Context context, String keyword) {
        Intent targetIntent;
        // The reverse swap: phonefee becomes convenienceorder, and every other keyword is
        // unchanged.
        if ("phonefee".equals(keyword)) {
            targetIntent = WLTTools.getResultIntent(context, "convenienceorder");
        } else {
            targetIntent = WLTTools.getResultIntent(context, keyword);
        }
        return targetIntent;
    }

    /**
     * 积分钱包支付完成后跳转到订单大厅
     */
    public static void skipToOrderCenter(Context context) {
        Intent i = new Intent(context, HomeActivity.class);
        // Depends on sourceKeyword having been set for the current payment.
        Intent targetIntent = getOrderCenterIntent(context, JfqbManager.INSTANCE.getSourceKeyword());
        i.putExtra("targetIntent", targetIntent);
        context.startActivity(i);
    }

    /**
     * 积分钱包支付完成后跳转到通道
     */
    public static void skipToChannel(Context context) {
        Intent i = new Intent(context, HomeActivity.class);
        Intent targetIntent = getChannelIntent(context, JfqbManager.INSTANCE.getSourceKeyword());
        i.putExtra("targetIntent", targetIntent);
        context.startActivity(i);
    }

    /**
     * 积分钱包支付完成后跳转到券充值页面
     */
    public static void skipToChargeByCoupon(Context context) {
        Intent i = new Intent(context, HomeActivity.class);
        // Uses the fixed keyword chargebycoupon and ignores sourceKeyword.
        Intent targetIntent = WLTTools.getResultIntent(context, "chargebycoupon");
        i.putExtra("targetIntent", targetIntent);
        context.startActivity(i);
    }
}
