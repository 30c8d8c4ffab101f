/*
 * Opens the air-ticket order detail screen for a tapped list row, passing the matching order from
 * the activity's list as the airTicketDetail extra.
 */
package com.pingan.wanlitong.business.order.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pingan.wanlitong.business.order.bean.AirTicketOrderBean;
import com.pingan.wanlitong.util.ListUtils;

class AirTicketItemClickListener implements AdapterView.OnItemClickListener {

	final AirTicketOrderActivity activity;

	public AirTicketItemClickListener(AirTicketOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Taps are ignored while the order list is empty.
		if (!ListUtils.isEmpty(activity.orderList)) {
			// List positions count header views, so those are subtracted. With one header,
			// position 1 maps to orderList index 0, and a tap on the header gives -1 and is
			// ignored.
			position = position - activity.listView.getHeaderViewsCount();
			if (position >= 0) {
				AirTicketOrderBean orderBean = activity.orderList
						.get(position);
				Intent intent = new Intent(activity,
						AirTicketOrderDetailActivity.class);
				intent.putExtra("airTicketDetail", orderBean);
				activity.startActivity(intent);
			}
		}
	}

}
