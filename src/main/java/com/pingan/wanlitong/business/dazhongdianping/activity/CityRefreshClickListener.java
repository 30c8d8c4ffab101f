/*
 * Refresh button handler that asks the activity to locate the city again, passing true to
 * locateCity on each click.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import android.view.View;

class CityRefreshClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		activity.locateCity(true);
	}

	CityRefreshClickListener(DianPingSelectCityActivity activity) {
		this.activity = activity;
	}

	final DianPingSelectCityActivity activity;

}
