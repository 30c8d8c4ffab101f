/*
 * Starts a search when the keyboard's search, next or done action fires; other actions are
 * ignored.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH
				|| actionId == EditorInfo.IME_ACTION_NEXT
				|| actionId == EditorInfo.IME_ACTION_DONE) {
			activity.performSearch(false);
		}
		// This returns false even after searching, so the platform still applies its default
		// handling for the action.
		return false;
	}

	SearchEditorActionListener(DianPingSearchActivity activity) {
		this.activity = activity;
	}

	final DianPingSearchActivity activity;

}
