/*
 * Notifies the title click listener when one is set, then opens the search screen.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import android.content.Intent;
import android.view.View;

class TitleSearchClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		if (activity.clickListener != null) {
			activity.clickListener.onCityClick();
		}
		// The search screen is started without a request code, so no result comes back here,
		// unlike the city picker.
		activity.startActivity(new Intent(activity, DianPingSearchActivity.class));
	}

	TitleSearchClickListener(DianpingBaseCustomTitleActivity activity) {
		this.activity = activity;
	}

	final DianpingBaseCustomTitleActivity activity;
}
