/*
 * When a city is picked in the popup, this shows the joined province, city and district in the
 * label, stores all three on the activity, and reloads the store list in REFRESH_MODE for that
 * area.
 */
package com.pingan.wanlitong.business.scoremall.activity;

import com.pingan.wanlitong.business.scoremall.view.ScoreMallCityPopup;

class StoreInfoUpdateListener implements ScoreMallCityPopup.OnCitySelectedListener {
	final ScoreMallStoreInfoActivity activity;

	StoreInfoUpdateListener(ScoreMallStoreInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCitySelected(String province, String city, String district){
		activity.cityLabel.setText(province + city + district);
		activity.selectedProvince = province;
		activity.selectedCity = city;
		activity.selectedDistrict = district;
		activity.loadStores(ScoreMallStoreInfoActivity.LoadMode.REFRESH_MODE, province, city, district);
	}
}
