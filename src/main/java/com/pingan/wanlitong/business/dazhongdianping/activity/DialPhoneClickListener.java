/*
 * Click handler bound to one business row of the detail screen's business adapter; it opens the
 * phone dialer prefilled with that business's number, through the adapter's activity.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.pingan.wanlitong.business.dazhongdianping.bean.DaZhongDealDetailResponse;

class DialPhoneClickListener implements View.OnClickListener {
	final DianPingDealDetailActivity.BusinessAdapter adapter;
	final DaZhongDealDetailResponse.DaZhongBusinessBean business;
	
	DialPhoneClickListener(DianPingDealDetailActivity.BusinessAdapter adapter, DaZhongDealDetailResponse.DaZhongBusinessBean business){
		this.adapter = adapter;
		this.business = business;
	}

	@Override
	public void onClick(View v) {
		// A null or empty number makes the tap do nothing; ACTION_DIAL only fills in the dialer,
		// so no call permission is involved.
		if (!TextUtils.isEmpty(business.telephone)){
			Uri uri = Uri.parse("tel:" + business.telephone);
			Intent intent = new Intent(Intent.ACTION_DIAL, uri);
			adapter.activity.startActivity(intent);
		}
	}
}
