/*
 * Opens the order center through the keyword intent builder, using the fixed key
 * ordercenter_taobao and an empty channel, then logs a fixed TCAgent event.
 */
package com.pingan.wanlitong.business.taobao.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.tendcloud.tenddata.TCAgent;

class OrderCenterClickListener implements OnClickListener {

	final TaoBaoNewActivity activity;

	OrderCenterClickListener(TaoBaoNewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String orderCenter = "ordercenter_taobao";
		if (!TextUtils.isEmpty(orderCenter)) {
			Intent intent = RequestParamsBuilder.buildKeywordIntent(activity,
					orderCenter, "");
			// When the builder returns no intent for that key, nothing is started or logged.
			if (null != intent) {
				activity.startActivity(intent);
				String model = "淘宝首页_我的订单";
				TCAgent.onEvent(activity.getApplicationContext(),
						model, model);
			}
		}
	}

}
