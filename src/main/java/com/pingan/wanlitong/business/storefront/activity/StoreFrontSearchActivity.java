/*
 * Hosts a StoreFrontSearchFragment under the store-search title. The cityId and currentId intent
 * extras are kept in public fields, and process and initPageViewListener are empty.
 */
package com.pingan.wanlitong.business.storefront.activity;

import android.content.Intent;
import android.os.Bundle;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.search.fragment.StoreFrontSearchFragment;

public class StoreFrontSearchActivity extends BaseTitleBarActivity {

	public String cityId = "";
	public String currentId = "";

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_group_tuan;
	}

	@Override
	protected void process(Bundle savedInstanceState) {

	}

	@Override
	protected void initPageView() {
		getSupportActionBar().setTitle("店铺搜索");

		Intent intent = this.getIntent();
		if (intent != null) {
			cityId = intent.getStringExtra("cityId");
			currentId = intent.getStringExtra("currentId");
		}

		// A new fragment is added only when the container does not already hold one.
		if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
			StoreFrontSearchFragment fragment = new StoreFrontSearchFragment();

			// The fragment is created without arguments; cityId and currentId stay only in this
			// activity's public fields.
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fragment_container, fragment).commit();
		}
	}

	@Override
	protected void initPageViewListener() {

	}

}
