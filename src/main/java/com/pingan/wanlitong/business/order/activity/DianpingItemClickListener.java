/*
 * Opens the Dianping order detail screen for a tapped list row, passing the matching order from
 * dianpingOrders as the dianpingOrderDetail extra.
 */
package com.pingan.wanlitong.business.order.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pingan.wanlitong.business.order.bean.DianpingOrderBean;
import com.pingan.wanlitong.util.ListUtils;

class DianpingItemClickListener implements AdapterView.OnItemClickListener {

	final DianpingOrderActivity activity;

	public DianpingItemClickListener(DianpingOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (!ListUtils.isEmpty(activity.dianpingOrders)) {
			// Header views count toward the position, so they are subtracted. With two headers,
			// position 2 becomes index 0, and taps on the headers give negative values and are
			// ignored.
			position = position - activity.listView.getHeaderViewsCount();
			if (position >= 0) {
				DianpingOrderBean dianpingOrder = activity.dianpingOrders
						.get(position);
				Intent intent = new Intent(activity,
						DianpingOrderDetailActivity.class);
				intent.putExtra("dianpingOrderDetail", dianpingOrder);
				activity.startActivity(intent);
			}
		}
	}

}
