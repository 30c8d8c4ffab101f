/*
 * Handles the exchange button of a non-promotion coupon row. It copies the coupon tagged on the
 * button into the detail activity's purchase fields, then either requests account info or opens
 * login first. Login returns under request code 2, which onActivityResult turns into the same
 * account request.
 */
package com.pingan.wanlitong.business.storefront.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.pingan.wanlitong.business.login.activity.LoginActivity;
import com.pingan.wanlitong.business.storefront.bean.StoreDetailResponse;
import com.pingan.wanlitong.common.UserInfoCommon;

class CouponClickListener implements OnClickListener {

	final StoreFrontDetailActivity activity;

	CouponClickListener(StoreFrontDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		StoreDetailResponse.Coupons coupon = (StoreDetailResponse.Coupons) v.getTag();
		if(coupon != null) {
			// The score arrives as a string, and a non-numeric value throws NumberFormatException
			// here. type 0 marks an ordinary coupon purchase for PayActivity.
			activity.score = Double.parseDouble(coupon.getScore());
			activity.type = 0;
			activity.productName = coupon.getTitle();
			activity.productId = coupon.getId();
			activity.couponEndTime = coupon.getExpires();
			activity.cashFlag = coupon.getCash_flag();
			activity.newInterfaceFlag = coupon.getNewinterface_flag();
		}

		if (UserInfoCommon.getInstance().isLogined()) {
			activity.requestAccountInfo();
		} else {
			Intent intent = new Intent();
			intent.setClass(activity, LoginActivity.class);
			activity.startActivityForResult(intent, 2);
		}
	}


}
