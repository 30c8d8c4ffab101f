/*
 * Shows a titled page using the activity_group_tuan layout. process reads the data, cityId and
 * currentId extras into public fields and sets the action-bar title from data.
 */
package com.pingan.wanlitong.business.storefront.activity;

import android.content.Intent;
import android.os.Bundle;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;

public class StoreFrontResultAcitivity extends BaseTitleBarActivity {

	public String title = "";
	public String cityId = "";
	public String currentId = "";



	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_group_tuan;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		Intent intent = this.getIntent();
		if (intent != null) {
			title = intent.getStringExtra("data");
			cityId = intent.getStringExtra("cityId");
			currentId = intent.getStringExtra("currentId");
		}

		getSupportActionBar().setTitle(title);

	}

	@Override
	protected void initPageView() {

	}

	@Override
	protected void initPageViewListener() {

	}
}
