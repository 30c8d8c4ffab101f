/*
 * Forwards taps on the confirm page's next button to
 * ConfirmCouponsRechargeActivity.submitRecharge, which sends the recharge request.
 */
package com.pingan.wanlitong.business.ticketrecharge.activity;

import android.view.View;

class ConfirmCouponsClickListener implements View.OnClickListener {
	final ConfirmCouponsRechargeActivity owner;

	ConfirmCouponsClickListener(ConfirmCouponsRechargeActivity owner) {
		this.owner = owner;
	}

	/*
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		owner.submitRecharge();
	}
}
