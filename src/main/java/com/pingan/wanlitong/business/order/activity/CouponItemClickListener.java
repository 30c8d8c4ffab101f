/*
 * Opens the coupon detail screen for the tapped coupon row, after recording the row's index in the
 * activity's selectedPosition.
 */
package com.pingan.wanlitong.business.order.activity;

import android.view.View;
import android.widget.AdapterView;

import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.business.order.bean.CouponOrderBean;

class CouponItemClickListener implements AdapterView.OnItemClickListener {

	final CouponOrderActivity activity;

	public CouponItemClickListener(CouponOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Logger2.error("onItemClick====");
		// Header views occupy the first list positions, so they are subtracted. A header tap gives
		// a negative index and is ignored, and so is a row whose adapter item is null.
		position = position - activity.listView.getHeaderViewsCount();
		if (position >= 0) {
			activity.selectedPosition = position;
			CouponOrderBean order = activity.adapter.getItem(position);
			if (order != null) {
				// 直接查看优惠券详情
				CouponTicketOrderDetailActivity.start(activity, order);
			}
		}
	}

}
