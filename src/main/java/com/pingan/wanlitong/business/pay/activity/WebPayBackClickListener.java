/*
 * Back handler for the web pay screen.
 */
package com.pingan.wanlitong.business.pay.activity;

import android.text.TextUtils;
import android.view.View;

/**
 * 返回：source 为 1 时关闭支付页，否则在有订单号时查询订单状态
 */
class WebPayBackClickListener implements View.OnClickListener {

    final WebPayActivity activity;

	WebPayBackClickListener(WebPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        if (activity.source == 1) {
            activity.finish();
            // Returning here keeps a source-1 screen from also querying the order status.
            return;
        }

        // With no order number, the click does nothing and the screen stays open.
        if (!TextUtils.isEmpty(activity.outTradeNo)) {
            activity.queryOrderStatus();
        }
	}
}
