/*
 * Shows dianping group-buying results for a search. process reads the city, search tip,
 * coordinates and current-city flag from the launching intent and uses the tip as the title.
 * initPageView hosts a DianPingTuanFragment that receives the same extras as its arguments.
 */
package com.pingan.wanlitong.business.search.activity;

import android.content.Intent;
import android.os.Bundle;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.dazhongdianping.fragment.DianPingTuanFragment;

public class DianPinSearchResultActivity extends BaseTitleBarActivity {
	// 当前经纬度
	public double longitude = 0;
	public double latitude = 0;
	// 当前城市信息
	public String city = "";
	public boolean currentCity = false;
	public String searchTip = "";

	@Override
	protected void process(Bundle arg0) {
        Intent intent = getIntent();
        if(intent!=null){
        	// A missing string extra yields null here, which replaces the "" defaults. Missing
        	// coordinates fall back to 0 and the flag falls back to false.
        	city = intent.getStringExtra("mCity");
        	searchTip  = intent.getStringExtra("currentSearchTip");
        	latitude = intent.getDoubleExtra("lat", 0);
        	longitude = intent.getDoubleExtra("lng", 0);
        	currentCity = intent.getBooleanExtra("isCurrentCity", false);
        }
        getSupportActionBar().setTitle(searchTip);
	}

	@Override
	protected void initPageView() {
		// A restored activity keeps the fragment it already holds.
		if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null) {
			return;
		}
		DianPingTuanFragment fragment  = new DianPingTuanFragment();
		Bundle bundle = getIntent().getExtras();
		// Passes the whole extras bundle, so the fragment sees the same keys that process read. If
		// the intent had no extras, the bundle is null.
		fragment.setArguments(bundle);
		getSupportFragmentManager().beginTransaction().add(R.id.fragment_container,fragment).commit();
	}

	@Override
	protected void initPageViewListener() {

	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_group_tuan;
	}
}
