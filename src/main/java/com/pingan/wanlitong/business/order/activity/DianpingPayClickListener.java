/*
 * Continue-payment handler on the group-buy order detail screen. It records an analytics event,
 * shows the loading dialog, and then resumes the purchase for the order's external order id
 * through ContinueBuyHelper.
 */
package com.pingan.wanlitong.business.order.activity;

import android.view.View;

import com.pingan.wanlitong.business.order.util.ContinueBuyHelper;
import com.tendcloud.tenddata.TCAgent;

/**
 * 点击“继续支付”
 * 
 * 
 */
class DianpingPayClickListener implements View.OnClickListener {

	final DianpingOrderDetailActivity activity;

	public DianpingPayClickListener(DianpingOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		TCAgent.onEvent(activity, "订单中心_团购订单详情页_点击继续支付", "订单中心_团购订单详情页_点击继续支付");
		
		activity.dialogTools.showLoadingDialog();
			
		// 继续支付
		new ContinueBuyHelper(activity).continueBuy(activity.order.getExOrderId());
	}
}
