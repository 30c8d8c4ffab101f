/*
 * Opens DianPingSelectCityActivity for a result with request code 1, after notifying the title
 * click listener if one is set.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

class TitleCitySelectClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		if (activity.clickListener != null) {
			activity.clickListener.onSearchClick();
		}
		Intent i = new Intent();
		i.setClass(activity, DianPingSelectCityActivity.class);
		
		// The city list is passed as the city_list extra only when locatedCity is non-empty;
		// otherwise the picker gets no such extra.
		if (!TextUtils.isEmpty(activity.locatedCity)) {
			i.putExtra("city_list", activity.locatedCity);
		}

		// The chosen result returns to this activity's onActivityResult under request code 1.
		activity.startActivityForResult(i, 1);
	}

	TitleCitySelectClickListener(DianpingBaseCustomTitleActivity activity) {
		this.activity = activity;
	}

	final DianpingBaseCustomTitleActivity activity;
}
