/*
 * Handles the pay button of a goods-exchange order row. After an analytics event it copies the
 * order's fields into an OrderCommonBean, then branches on the order flag. Flagged orders go
 * straight to OrderPayDetailActivity with the system transaction id, the amount and a PayExtra.
 * All others go to OrderIntentHelper with the bean.
 */
package com.pingan.wanlitong.business.order.adapter;

import android.view.View;

import com.pingan.wanlitong.business.jfqb.activity.OrderPayDetailActivity;
import com.pingan.wanlitong.business.jfqb.pay.PayExtra;
import com.pingan.wanlitong.business.order.bean.ExchangeGoodsBean;
import com.pingan.wanlitong.business.order.bean.OrderCommonBean;
import com.pingan.wanlitong.business.order.util.OrderIntentHelper;
import com.pingan.wanlitong.common.Config;
import com.pingan.wanlitong.common.WLTPaymentType;
import com.tendcloud.tenddata.TCAgent;

class ExchangePayClickListener implements View.OnClickListener {

    final ExchangeGoodsBean goods;
    final ExchangeGoodsAdapter adapter;

    ExchangePayClickListener(ExchangeGoodsAdapter adapter, ExchangeGoodsBean goods) {
        this.adapter = adapter;
        this.goods = goods;
    }

    @Override
    public void onClick(View v) {
        TCAgent.onEvent(adapter.context, "event_jz_0052_订单中心_实物兑换订单_去付款点击", "订单中心_实物兑换订单_去付款点击");
        OrderCommonBean order = new OrderCommonBean();
        order.setOrderType(goods.getOrderTypeTaobao());
        order.setOrderId(goods.getOrderId());
        order.setPayCash(goods.getPayCash());
        order.setPayPoints(goods.getPayPoints());
        order.setProductName(goods.getProductName());
        order.setSumCash(goods.getSumCash());
        order.setTicketCount(goods.getPrdNum());
        order.setOrderFlag(goods.getOrderFlag());
        if(goods.getOrderFlag()) {
            PayExtra extra = new PayExtra();
            // The PayExtra takes reqId as key and merId as value in either environment.
            if(Config.ENVIRONMENT.isProd()) {
                extra.setKey(goods.getReqId());
                extra.setValue(goods.getMerId());
            } else {
                extra.setKey(goods.getReqId());
                extra.setValue(goods.getMerId());
            }
            // The total is divided by 100, e.g. sumCash "1250" becomes 12.5, and a non-numeric
            // total makes Double.valueOf throw; the pay type is mapped through WLTPaymentType and
            // the source is fixed as "jifenmall".
            OrderPayDetailActivity.launch(adapter.context, goods.getSysTxnId(), goods.getOrderId(),
                    Double.valueOf(goods.getSumCash())/100d, WLTPaymentType.transformScoreMallPayType(goods.getPayType()),
                    "jifenmall", extra, true, goods.getOrderFlag());
        } else {
            OrderIntentHelper.handleOrderClick(adapter.context, order);
        }
    }
}
