/*
 * Records a share-click analytics event tagged with the deal title when details are loaded and
 * titled, then always shows the share popup.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import android.text.TextUtils;
import android.view.View;

import com.tendcloud.tenddata.TCAgent;

class DealShareClickListener implements View.OnClickListener {
	final DianPingDealDetailActivity activity;
	
	DealShareClickListener(DianPingDealDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		if(activity.dealDetail!=null&&!TextUtils.isEmpty(activity.dealDetail.title)){
			TCAgent.onEvent(activity, "点评商品详情页_点击分享", activity.dealDetail.title);
		}
		activity.showSharePopup();
	}
}
