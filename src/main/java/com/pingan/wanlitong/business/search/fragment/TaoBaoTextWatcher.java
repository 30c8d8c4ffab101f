/*
 * Reacts to each edit of the Taobao search box by requesting suggestions for the typed text, or by
 * showing the search history when the box is empty.
 */
package com.pingan.wanlitong.business.search.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.pingan.wanlitong.R;

class TaoBaoTextWatcher implements TextWatcher{
	final TaoBaoSearchFragment fragment;
	
	TaoBaoTextWatcher(TaoBaoSearchFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	
	@Override
	public void afterTextChanged(Editable s) {
		// This is cleared on every edit, so an earlier chosen keyword does not outlive further
		// typing.
		fragment.searchKeyword = "";
		if (!TextUtils.isEmpty(s)) {
			fragment.queryText = s.toString();
			// Non-empty text swaps the result list for the match panel before suggestions are
			// requested.
			fragment.getView().findViewById(R.id.rlyt_query_match).setVisibility(View.VISIBLE);
			fragment.getView().findViewById(R.id.lyt_search_list).setVisibility(View.GONE);
			fragment.requestSuggestions(fragment.queryText);
		} else {
			fragment.refreshHistoryView();
		}
		
	}
}
