/*
 * Lowercases the typed text and passes it to the activity's filterCities. An empty field clears
 * searchResults and refreshes the adapter instead. Each edit first shows the result container and
 * hides the no-data text.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Filters the city list as the user types.
 */
class CitySearchTextWatcher implements TextWatcher {
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// These are reset on every edit so that an earlier no-data state does not stay visible
		// while the new text is filtered.
		activity.searchResultContainer.setVisibility(View.VISIBLE);
		activity.noSearchDataText.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(editable.toString())) {
			activity.filterCities(editable.toString().toLowerCase());
		} else {
			// Clearing the shared list also empties what CityItemClickListener reads by position.
			activity.searchResults.clear();
			activity.cityAdapter.notifyDataSetChanged();
		}
	}

	CitySearchTextWatcher(DianPingSelectCityActivity activity) {
		this.activity = activity;
	}

	final DianPingSelectCityActivity activity;
}
