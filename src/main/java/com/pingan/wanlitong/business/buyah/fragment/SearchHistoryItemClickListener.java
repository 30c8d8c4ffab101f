/*
 * Puts a tapped history entry into the search field, moves the cursor to its end and submits the
 * search.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class SearchHistoryItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final BuyahSearchFragment fragment;

    SearchHistoryItemClickListener(BuyahSearchFragment buyahsearchfragment) {
        fragment = buyahsearchfragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int index, long l) {
        // Header rows shift list positions, so their count is removed before indexing
        // searchHistory. With one header, position 1 reads entry 0.
        index -= ((ListView)adapterview).getHeaderViewsCount();
        fragment.searchEdit.setText((CharSequence)fragment.searchHistory.get(index));
        fragment.searchEdit.setSelection(fragment.searchEdit.length());
        fragment.submitSearch();
    }
}
