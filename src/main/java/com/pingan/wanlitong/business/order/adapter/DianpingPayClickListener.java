/*
 * Handles the continue-payment button of a group-buying order row. It logs an analytics event,
 * then asks ContinueBuyHelper to resume the order by its external order id, passing the adapter as
 * the callback for the reply.
 */
package com.pingan.wanlitong.business.order.adapter;

import android.view.View;

import com.pingan.wanlitong.business.order.bean.DianpingOrderBean;
import com.pingan.wanlitong.business.order.util.ContinueBuyHelper;
import com.tendcloud.tenddata.TCAgent;

class DianpingPayClickListener implements View.OnClickListener {

    final DianpingOrderBean order;
    final DianpingOrderAdapter adapter;

    DianpingPayClickListener(DianpingOrderAdapter adapter, DianpingOrderBean order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        TCAgent.onEvent(adapter.context, "订单中心_团购订单列表_继续支付", "订单中心_团购订单列表_继续支付");
        new ContinueBuyHelper(adapter.context, adapter).continueBuy(order.getExOrderId());
    }
}
