/*
 * Forwards a tap on its view to the fragment's fadeOutExplainIcon, which decides how the
 * explanation icon goes away.
 */
package com.pingan.wanlitong.business.home.fragment;

import android.view.View;

class FindScoreClickListener implements View.OnClickListener {
	final HomeFindScoreFragment fragment;

	FindScoreClickListener(HomeFindScoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) {
		fragment.fadeOutExplainIcon();
	}
}
