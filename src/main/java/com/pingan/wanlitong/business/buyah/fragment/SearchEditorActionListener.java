/*
 * Submits a search when the keyboard's action key is search, next or done, and ignores every other
 * action.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final BuyahSearchFragment fragment;

    SearchEditorActionListener(BuyahSearchFragment buyahsearchfragment) {
        fragment = buyahsearchfragment;
    }

    @Override
    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
    	switch(i)
		{
		case EditorInfo.IME_ACTION_SEARCH:
		case EditorInfo.IME_ACTION_NEXT:
		case EditorInfo.IME_ACTION_DONE:
			fragment.submitSearch();
			break;

		default:
			break;
		}
    	
    	// Returning false leaves the action unconsumed, so the platform's default handling for
    	// next or done still runs.
    	return false;
    }
}
