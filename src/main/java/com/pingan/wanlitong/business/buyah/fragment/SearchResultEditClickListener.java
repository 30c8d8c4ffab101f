/*
 * Switches the result screen from the query label to an edit field prefilled with the current
 * query.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import android.view.View;

class SearchResultEditClickListener implements android.view.View.OnClickListener {

    final BuyahSearchResultFragment fragment;

    SearchResultEditClickListener(BuyahSearchResultFragment buyahsearchresultfragment) {
        fragment = buyahsearchresultfragment;
    }

    @Override
    public void onClick(View view) {
        fragment.queryView.setVisibility(View.GONE);
        // searchPending is set before setText, so the text watcher fires for the prefilled text
        // and requests matches for it.
        fragment.searchPending = true;
        fragment.queryEdit.setVisibility(View.VISIBLE);
        fragment.queryEdit.setText(fragment.query);
    }
}
