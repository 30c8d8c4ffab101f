package com.pingan.wanlitong.business.pay.activity;

import android.view.View;

/**
 * Clicks on a view with this listener are consumed and do nothing.
 */
class PayPlaceholderClickListener implements View.OnClickListener {

    final PayActivity activity;

	PayPlaceholderClickListener(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
	}
}
