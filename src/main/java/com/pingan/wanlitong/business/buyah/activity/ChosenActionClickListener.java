/*
 * Click handler that opens the share popup of the chosen album detail activity.
 */
package com.pingan.wanlitong.business.buyah.activity;

import android.view.View;

/**
 * 点击分享的按钮
 * 
 */
class ChosenActionClickListener implements View.OnClickListener {

	final BuyAhChosenAlbumDetailActivity activity;

	ChosenActionClickListener(
			BuyAhChosenAlbumDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The clicked view is not inspected, so any view wired here opens the same popup.
		activity.showSharePopup();
	}

}
