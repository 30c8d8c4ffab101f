/*
 * Opens the raffle record list by passing the "rafflerecordlist" page key to the fragment's
 * openPage.
 */
package com.pingan.wanlitong.business.home.fragment;

import android.view.View;

class RaffleRecordClickListener implements View.OnClickListener {
	final HomeMeFragment fragment;

	RaffleRecordClickListener(HomeMeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.openPage("rafflerecordlist");
	}
}
