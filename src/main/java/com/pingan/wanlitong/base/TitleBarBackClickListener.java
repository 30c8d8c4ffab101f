/*
 * Back-button handler for BaseTitleBarActivity that forwards every click to that activity's
 * onTitleBarBackPressed, where the back behavior is decided.
 */
package com.pingan.wanlitong.base;

import android.view.View;

class TitleBarBackClickListener implements View.OnClickListener {

	final BaseTitleBarActivity activity;

	TitleBarBackClickListener(BaseTitleBarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onTitleBarBackPressed();
	}
}
