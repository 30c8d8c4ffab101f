/*
 * Click handler that calls the result fragment's submitSearch. Unlike the editor-action listener,
 * it does not first copy the edit text into query.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import android.view.View;

class SearchResultClickListener implements android.view.View.OnClickListener {

    final BuyahSearchResultFragment fragment;

    SearchResultClickListener(BuyahSearchResultFragment buyahsearchresultfragment) {
        fragment = buyahsearchresultfragment;
    }

    @Override
    public void onClick(View view) {
        fragment.submitSearch();
    }
}
