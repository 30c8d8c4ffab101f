/*
 * Logs a redeem-now click event on every tap. A logged-out user is then sent to LoginActivity.
 * Once deal details are loaded, a logged-in tap calls purchaseDeal with the deal id and its
 * promotion description; without details, it only logs.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.business.login.activity.LoginActivity;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.tendcloud.tenddata.TCAgent;

class ExchangeButtonClickListener implements View.OnClickListener {
	
	final DianPingDealDetailActivity activity;
	
	ExchangeButtonClickListener(DianPingDealDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		TCAgent.onEvent(activity, "点评商品详情页_点击“立即兑换”的点击数", "点评商品详情页_点击“立即兑换”的点击数");
		if (!UserInfoCommon.getInstance().isLogined()){
   		 	Intent intent = new Intent(activity, LoginActivity.class);
   		 	activity.startActivity(intent);
		}else if (activity.dealDetail != null) {
			activity.purchaseDeal(activity.dealId, activity.dealDetail.promotion_desc);
		}
	}
}
