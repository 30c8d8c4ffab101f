/*
 * Handles taps on rows of the oil fill order list: converts the tapped position to an adapter
 * index, stores it on the activity and opens the coupon ticket order detail for that row.
 */
package com.pingan.wanlitong.business.order.activity;

import android.view.View;
import android.widget.AdapterView;

import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.business.order.bean.CouponOrderBean;

class OilFillItemClickListener implements AdapterView.OnItemClickListener {

	final OilFillOrderActivity activity;

	OilFillItemClickListener(OilFillOrderActivity baseWithTopBarActivity) {
		activity = baseWithTopBarActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
		Logger2.error("onItemClick====");
		// Header rows come before adapter rows. With one header, position 3 maps to item 2, and a
		// tap on the header gives -1, which is skipped.
		int selected = position - activity.listView.getHeaderViewsCount();
		if (selected >= 0) {
			activity.selectedPosition = selected;
			CouponOrderBean detailBean = activity.adapter.getItem(selected);
			if (detailBean != null) {
				CouponTicketOrderDetailActivity.start(activity, detailBean);
			}
		}
	}
}
