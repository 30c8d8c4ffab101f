/*
 * Runnable posted two seconds after the rankings screen shows its no-announcement text. It hides
 * that view again and resets the text to the none string.
 */
package com.pingan.wanlitong.business.laba.activity;

import android.view.View;

import com.pingan.wanlitong.R;

class HideAnnounceTask implements Runnable {

	final LabaRankingsActivity activity;

	HideAnnounceTask(LabaRankingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.noAnnounceText.setVisibility(View.GONE);
		activity.noAnnounceText.setText(activity.getString(R.string.none));
	}
}
