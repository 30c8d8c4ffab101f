/*
 * Click listener for the web pay screen whose handler is empty, so clicks have no effect.
 */
package com.pingan.wanlitong.business.pay.activity;

import android.view.View;

class WebPayEmptyClickListener implements View.OnClickListener {

    final WebPayActivity activity;

	WebPayEmptyClickListener(WebPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
