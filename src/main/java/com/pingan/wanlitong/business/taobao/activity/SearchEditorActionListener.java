/*
 * Starts a search when the keyboard's search, done or next action is pressed.
 */
package com.pingan.wanlitong.business.taobao.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

class SearchEditorActionListener implements OnEditorActionListener{

	final TaoBaoSearchNewActivity activity;
	
	
	SearchEditorActionListener(TaoBaoSearchNewActivity activity) {
		super();
		this.activity = activity;
	}


	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH
				|| actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
			activity.performSearch();
		}
		// Returning false leaves the action unconsumed, so its default handling still runs after
		// the search.
		return false;
	}

	
}
