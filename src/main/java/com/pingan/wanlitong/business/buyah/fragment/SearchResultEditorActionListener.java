/*
 * On search, next or done, copies the edit text into the fragment's query before submitting.
 * Refresh and load-more then page through that same query.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchResultEditorActionListener implements TextView.OnEditorActionListener {

    final BuyahSearchResultFragment fragment;

    SearchResultEditorActionListener(BuyahSearchResultFragment buyahsearchresultfragment) {
        fragment = buyahsearchresultfragment;
    }

    @Override
    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
    	switch(i)
		{
		case EditorInfo.IME_ACTION_SEARCH:
		case EditorInfo.IME_ACTION_NEXT:
		case EditorInfo.IME_ACTION_DONE:
			fragment.query = fragment.queryEdit.getText().toString();
			fragment.submitSearch();
			break;

		default:
			break;
		}
    	
    	// Returning false lets the platform's default handling for the action still run.
    	return false;
    }
}
