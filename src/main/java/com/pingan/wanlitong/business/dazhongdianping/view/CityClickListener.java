/*
 * Stores the tapped city cell's text as the selected city in AppPrefs, then ends the
 * city-selection activity with RESULT_OK for the activity that started it.
 */
package com.pingan.wanlitong.business.dazhongdianping.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pingan.wanlitong.business.dazhongdianping.activity.DianPingSelectCityActivity;
import com.pingan.wanlitong.business.settings.AppPrefs;

class CityClickListener implements View.OnClickListener{
	final CityGridLayout grid;
	final Context context;

	CityClickListener(CityGridLayout grid, Context context){
		this.grid = grid;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// The view must be a TextView, as each city cell from CityGridLayout is. The context must
		// be a DianPingSelectCityActivity, or the casts fail.
		AppPrefs.getInstance().setSelectCity(((TextView)v).getText().toString());
		((DianPingSelectCityActivity)context).setResult(Activity.RESULT_OK);
		((DianPingSelectCityActivity)context).finish();
	}
}
