/*
 * Reacts to each edit of the search box. Non-empty text becomes the current keyword and goes to
 * onQueryChanged, while empty text hides the query panel and shows the full panel.
 */
package com.pingan.wanlitong.business.taobao.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher{

	final TaoBaoSearchNewActivity activity;
	
	
	SearchTextWatcher(TaoBaoSearchNewActivity activity) {
		super();
		this.activity = activity;
	}


	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		// lastKeyword is reset on every change, including a change to empty text.
		activity.lastKeyword = "";
		if (!TextUtils.isEmpty(s)) {
			activity.keyword = s.toString();
			activity.onQueryChanged(s.toString());
		} else {
			activity.queryLayout.setVisibility(View.GONE);
			activity.allShowLayout.setVisibility(View.VISIBLE);
		}
	
	}

	
}
