/*
 * Click handler that asks the activity to refresh its price display; it calculates nothing itself.
 */
package com.pingan.wanlitong.business.pay.activity;

import android.view.View;

class PayRefreshClickListener implements View.OnClickListener {

    final PayActivity activity;

	PayRefreshClickListener(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.updatePriceDisplay();
	}
}
