/*
 * Opens the super rebate merchants screen from the home page, then logs a fixed TCAgent event
 * whose id and label are the same string.
 */
package com.pingan.wanlitong.business.taobao.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.tendcloud.tenddata.TCAgent;

class SuperRebateClickListener implements OnClickListener {

	final TaoBaoNewActivity activity;

	SuperRebateClickListener(TaoBaoNewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity,
				SuperRebateMerchantsActivity.class));
		String model = "淘宝首页_超级返商铺";
		TCAgent.onEvent(activity.getApplicationContext(), model,
				model);

	}

}
