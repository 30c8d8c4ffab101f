/*
 * Back-button handler for TitleBarFragmentActivity that forwards every click to
 * onTitleBarBackPressed, so subclasses change back behavior by overriding that method instead of
 * replacing this listener.
 */
package com.pingan.wanlitong.base;

import android.view.View;

class FragmentTitleBarBackClickListener implements View.OnClickListener {

	final TitleBarFragmentActivity activity;

	FragmentTitleBarBackClickListener(TitleBarFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onTitleBarBackPressed();
	}
}
