package com.pingan.wanlitong.business.order.helper;

import android.content.Context;

import com.pingan.wanlitong.business.order.bean.OrderCommonBean;
import com.pingan.wanlitong.business.order.util.OrderIntentHelper;

/**
 * Starts the payment of an unpaid order, the way the order center's pay buttons do.
 */
public class OrderPayHelper {

    public static void startPay(Context context, OrderCommonBean order) {
        OrderIntentHelper.handleOrderClick(context, order);
    }
}
