/*
 * Editor-action listener for TaoBaoSearchFragment's search box that calls submitSearch for three
 * IME action codes.
 */
package com.pingan.wanlitong.business.search.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

class TaoBaoEditorActionListener implements TextView.OnEditorActionListener {
	final TaoBaoSearchFragment fragment;

	TaoBaoEditorActionListener(TaoBaoSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId,
			KeyEvent event) {
		// search, next and done actions submit the search
		switch (actionId) {
		case 005:
		case 006:
		case 003:
			// Control falls through to return false, so the action is never reported as consumed.
			this.fragment.submitSearch();
		case 004:
		default:
			return false;
		}

	}

}
