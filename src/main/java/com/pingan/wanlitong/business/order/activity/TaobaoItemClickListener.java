/*
 * Handles taps on the Taobao rebate order list by opening the detail screen with the tapped order
 * passed as a Serializable or Parcelable extra under "taobaoDetail".
 */
package com.pingan.wanlitong.business.order.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pingan.wanlitong.business.order.bean.TaoRebateOrderBean;
import com.pingan.wanlitong.util.ListUtils;

class TaobaoItemClickListener implements AdapterView.OnItemClickListener {

	final TaobaoOrderActivity activity;

	TaobaoItemClickListener(TaobaoOrderActivity baseWithTopBarActivity) {
		activity = baseWithTopBarActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

		// Taps are ignored while ListUtils reports the order list empty.
		if (!ListUtils.isEmpty(activity.taobaoOrders)) {

			int trueSelect = position - activity.listView.getHeaderViewsCount();

			// After removing header rows, index 0 is not an order, so orders start at 1. With one
			// header, position 2 gives trueSelect 1 and opens taobaoOrders.get(0).
			if (trueSelect > 0) {

				TaoRebateOrderBean.RebateOrderBean rebateOrderBean = activity.taobaoOrders.get(trueSelect - 1);
				Intent intent = new Intent(activity, TaobaoOrderDetailActivity.class);
				intent.putExtra("taobaoDetail", rebateOrderBean);
				activity.startActivity(intent);
			}
		}
	}
}
