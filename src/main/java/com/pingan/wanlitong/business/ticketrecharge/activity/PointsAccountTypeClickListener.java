/*
 * Applies an account-type choice from the popup list. position indexes the parallel arrays: the
 * shown name comes from accountTypeNames and the value later sent as accountType comes from
 * accountTypeHints. The popup then closes.
 */
package com.pingan.wanlitong.business.ticketrecharge.activity;

import android.view.View;
import android.widget.AdapterView;

class PointsAccountTypeClickListener implements android.widget.AdapterView.OnItemClickListener {
	final PointsCouponsRechargeActivity owner;

	PointsAccountTypeClickListener(PointsCouponsRechargeActivity owner) {
		this.owner = owner;
	}

	/*
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView,
	 * android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		owner.accountTypeView.setText(owner.accountTypeNames[position]);
		owner.accountType = owner.accountTypeHints[position];
		if (owner.popupWindow2 != null) {
			owner.popupWindow2.dismiss();
		}
	}
}
