/*
 * Opens the payment detail screen for a pending life order. The order flag decides the pay extra,
 * the amount and the pay type mapping.
 */
package com.pingan.wanlitong.business.order.adapter;

import android.view.View;

import com.pingan.wanlitong.business.jfqb.activity.OrderPayDetailActivity;
import com.pingan.wanlitong.business.jfqb.pay.PayExtra;
import com.pingan.wanlitong.business.order.bean.LifeOrderBean;
import com.pingan.wanlitong.common.WLTPaymentType;

class PayOrderClickListener implements View.OnClickListener
{
	final LifeOrderAdapter adapter;
	final LifeOrderBean bean;

	PayOrderClickListener(LifeOrderAdapter adapter, LifeOrderBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		PayExtra payExtra = new PayExtra();
		// Flagged orders take key and value from the bean and turn the sumCash string into a
		// number divided by 100, so "2500" becomes 25.0. Other orders use the same fixed ids that
		// cancelOrder sends and pass sumCash unchanged.
		if (bean.getOrderFlag()) {
			payExtra.setKey(bean.getReqId());
			payExtra.setValue(bean.getMerId());
			OrderPayDetailActivity.launch(adapter.context, bean.getSysTxnId(), bean.getOrderId(),
					Double.valueOf(bean.getSumCash())/100.0, WLTPaymentType.transformScoreMallPayType(bean.getPayType()),
					"phonefee", payExtra,true, bean.getOrderFlag());
		} else {
			payExtra.setKey("10000013");
			payExtra.setValue("P5000026");
			OrderPayDetailActivity.launch(adapter.context, bean.getSysTxnId(), bean.getOrderId(), bean.getSumCash(),
					WLTPaymentType.transformOldPayType(bean.getPayType()), "phonefee", payExtra,true, bean.getOrderFlag());
		}
	}
}
