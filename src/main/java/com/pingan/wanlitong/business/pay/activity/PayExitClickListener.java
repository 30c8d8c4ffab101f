/*
 * Click handler that closes the pay screen by finishing its activity on any click.
 */
package com.pingan.wanlitong.business.pay.activity;

import android.view.View;

class PayExitClickListener implements View.OnClickListener {

    final PayActivity activity;

	PayExitClickListener(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
