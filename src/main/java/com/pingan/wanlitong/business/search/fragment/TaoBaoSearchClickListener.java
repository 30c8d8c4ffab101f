/*
 * Click listener that runs TaoBaoSearchFragment.submitSearch; the fragment attaches it to its
 * no-match text.
 */
package com.pingan.wanlitong.business.search.fragment;

import android.view.View;

class TaoBaoSearchClickListener implements View.OnClickListener {
	final TaoBaoSearchFragment fragment;

	TaoBaoSearchClickListener(TaoBaoSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		this.fragment.submitSearch();
	}
}
