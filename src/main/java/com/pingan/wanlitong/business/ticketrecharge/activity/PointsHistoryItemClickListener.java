/*
 * Fills the account field from a tapped history entry and hides the history list. position indexes
 * historyList directly, so it must match the adapter's order, and the chosen account type is left
 * unchanged.
 */
package com.pingan.wanlitong.business.ticketrecharge.activity;

import android.view.View;
import android.widget.AdapterView;

class PointsHistoryItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final PointsCouponsRechargeActivity owner;

	PointsHistoryItemClickListener(PointsCouponsRechargeActivity owner) {
		this.owner = owner;
	}

	/*
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView,
	 * android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		owner.accountEdit.setText(owner.historyList.get(position).getAccountNum());
		owner.historyListView.setVisibility(View.GONE);
	}
}
