/*
 * Handles a tap on a city search result by saving that city's name as the selected city in app
 * preferences. It then closes the screen and reports RESULT_OK to the screen that started it.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.pingan.wanlitong.business.dazhongdianping.bean.DianPingCityBean;
import com.pingan.wanlitong.business.settings.AppPrefs;

class CityItemClickListener implements AdapterView.OnItemClickListener {
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reset the user's current city.
		AppPrefs.getInstance().setSelectCity(activity.searchResults.get(position).getName());
		
		// The result is set before finish() so that it is delivered to the caller's
		// onActivityResult.
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
	
	CityItemClickListener(DianPingSelectCityActivity activity) {
		this.activity = activity;
	}
	
	final DianPingSelectCityActivity activity;
}
