/*
 * Click listener with an empty body, so taps on the view it is set on have no effect.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import android.view.View;

class SelectCityNoopClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {

	}

	SelectCityNoopClickListener(DianPingSelectCityActivity activity) {
		this.activity = activity;
	}

	final DianPingSelectCityActivity activity;

}
