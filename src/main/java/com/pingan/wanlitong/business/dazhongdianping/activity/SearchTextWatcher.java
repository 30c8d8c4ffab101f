/*
 * On each text change, clears lastQuery. It then either stores the text as queryText and asks for
 * matching deals or, when the field is empty, shows the search history again.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// This reset happens before either branch, including when the field is emptied.
		activity.lastQuery = "";
		if (editable != null && editable.length() > 0) {
			activity.queryText = editable.toString();
			activity.queryDeals(editable.toString());
		} else {
			activity.refreshHistoryView();
		}
	}

	SearchTextWatcher(DianPingSearchActivity activity) {
		this.activity = activity;
	}

	final DianPingSearchActivity activity;

}
