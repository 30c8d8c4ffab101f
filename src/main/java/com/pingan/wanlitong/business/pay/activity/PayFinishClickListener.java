/*
 * Click handler that finishes the pay activity it was constructed with whenever the view is
 * clicked.
 */
package com.pingan.wanlitong.business.pay.activity;

import android.view.View;

class PayFinishClickListener implements View.OnClickListener {

    final PayActivity activity;

	PayFinishClickListener(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.finish();
	}
}
