/*
 * Keeps the submit screen's selected coupon in step with the coupon view: selecting stores the
 * coupon and refreshes the price view, and deselecting refreshes the price view and then clears
 * the stored coupon.
 */
package com.pingan.wanlitong.business.scoremall.activity;

import com.pingan.wanlitong.business.scoremall.bean.ScoreMallCouponBean;
import com.pingan.wanlitong.business.scoremall.view.ScoreMallCouponView;

class CouponSelectListener implements ScoreMallCouponView.CouponListener {
	final ScoreMallSubmitActivity activity;

	CouponSelectListener(ScoreMallSubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCouponSelected(ScoreMallCouponBean couponBean) {
		activity.selectedCoupon = couponBean;
		activity.priceView.refresh();

		// 类型为83或85的券需额外处理
		if("83".equalsIgnoreCase(couponBean.getCouponType())
		        || "85".equalsIgnoreCase(couponBean.getCouponType())){
			activity.applyCoupon(activity.selectedCoupon);
		}
	}

	@Override
	public void onCouponDeselected(ScoreMallCouponBean couponBean) {
		activity.priceView.refresh();
		activity.selectedCoupon = null;
	}
}
