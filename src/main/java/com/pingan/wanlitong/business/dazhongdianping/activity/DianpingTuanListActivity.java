/*
 * Group-buy list screen that hosts a DianPingTuanFragment and tracks the selected city. process
 * shows the city from the "citiesData" extra, or falls back to locating. initPageView installs the
 * fragment with the intent's extras and records the saved city. onActivityResult compares the
 * newly saved city with that record to decide whether to refresh.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.dazhongdianping.fragment.DianPingTuanFragment;
import com.pingan.wanlitong.business.settings.AppPrefs;

public class DianpingTuanListActivity extends DianpingBaseCustomTitleActivity {
	DianPingTuanFragment tuanFragment;

	@Override
	protected void process(Bundle arg0) {

		Intent intent = getIntent();
		if (intent != null) {
			locatedCity = intent.getStringExtra("citiesData");
			if (!TextUtils.isEmpty(locatedCity)) 
			{
				showCurrentCity();
			} else {
				locateCity();
			}
		} else {
			locateCity();
		}

	}
	
	@Override
	protected void initPageView() {
		super.initPageView();
		tuanFragment = new DianPingTuanFragment();
		tuanFragment.setArguments(getIntent().getExtras());
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragment_container, tuanFragment).commit();
		// Snapshot of the saved city; onActivityResult compares against it to detect a change.
		cityName=AppPrefs.getInstance().getSelectCity();
		setClickListener(new TuanListTitleListener(this));
		setRefreshListener(new TuanListTitleRefreshListener(this));
		
	}
	
	@Override
	protected void initPageViewListener() {
	}
	
	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_group_tuan;
	}
	
	
	private String cityName;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Whatever the result code, an empty saved city closes the screen. On RESULT_OK, a city
		// that differs from the snapshot updates the title and refreshes the fragment; picking the
		// same city does nothing.
		String gpsCityName=AppPrefs.getInstance().getSelectCity();
		if(resultCode == Activity.RESULT_OK){
			if (TextUtils.isEmpty(gpsCityName)) {
				finish();
			} else {
				if (!TextUtils.equals(gpsCityName, cityName)) {
					cityName=gpsCityName;
					cityTextView.setText(cityName);
					if (null != tuanFragment) {
						tuanFragment.refresh(null);
					}
				}
			}
		}else{
			if (TextUtils.isEmpty(gpsCityName)) {
				finish();
			} 
		}
	}
	
}
