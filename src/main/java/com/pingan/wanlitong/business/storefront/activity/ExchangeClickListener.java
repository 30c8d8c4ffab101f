/*
 * Handles the exchange button of a promotion coupon row. After logging an analytics event, it
 * copies the tagged coupon into the detail activity's purchase fields with type 10. It then
 * requests a pre-order, or first opens login under request code 3 so that onActivityResult can
 * retry the pre-order.
 */
package com.pingan.wanlitong.business.storefront.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.pingan.wanlitong.business.login.activity.LoginActivity;
import com.pingan.wanlitong.business.storefront.bean.StoreDetailResponse;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.tendcloud.tenddata.TCAgent;

class ExchangeClickListener implements OnClickListener {

	final StoreFrontDetailActivity activity;

	ExchangeClickListener(StoreFrontDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		TCAgent.onEvent(activity, "麦当劳活动_立即兑换", "麦当劳活动_立即兑换");
		StoreDetailResponse.Coupons coupon = (StoreDetailResponse.Coupons) v.getTag();
		if(coupon != null) {
			activity.score = Double.parseDouble(coupon.getScore());
			// type 10 is also set again when the pre-order response arrives in deliver.
			activity.type = 10;
			activity.productName = coupon.getTitle();
			activity.productId = coupon.getId();
			activity.couponEndTime = coupon.getExpires();
			activity.cashFlag = coupon.getCash_flag();
			activity.newInterfaceFlag = coupon.getNewinterface_flag();
		}


		if (!UserInfoCommon.getInstance().isLogined()) {
			Intent intent = new Intent();
			intent.setClass(activity, LoginActivity.class);
			activity.startActivityForResult(intent, 3);
		} else {
			activity.requestPreOrder(activity.productId);
		}
	}


}
