/*
 * Click handler bound to one business of the detail screen's business adapter; it opens
 * CustomersMerchantDetailActivity for that business's id, using the adapter's activity as the
 * context.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import android.view.View;

import com.pingan.wanlitong.business.dazhongdianping.bean.DaZhongDealDetailResponse;

class MerchantDetailClickListener implements View.OnClickListener {
	final DianPingDealDetailActivity.BusinessAdapter adapter;
	final DaZhongDealDetailResponse.DaZhongBusinessBean business;
	
	MerchantDetailClickListener(DianPingDealDetailActivity.BusinessAdapter adapter, DaZhongDealDetailResponse.DaZhongBusinessBean business){
		this.adapter = adapter;
		this.business = business;
	}

	@Override
	public void onClick(View v) {
		CustomersMerchantDetailActivity.start(adapter.activity, business.business_id);
	}
}
