/*
 * Makes the tapped match title the new query, shows it in the field with the cursor at the end,
 * and submits the search.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import android.view.View;
import android.widget.AdapterView;

class SearchResultItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final BuyahSearchResultFragment fragment;

    SearchResultItemClickListener(BuyahSearchResultFragment buyahsearchresultfragment) {
        fragment = buyahsearchresultfragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int index, long l) {
        // The position indexes matchTitles directly, with no header offset removed.
        fragment.query = fragment.matchTitles.get(index);
        fragment.queryEdit.setText(fragment.query);
        fragment.queryEdit.setSelection(fragment.queryEdit.length());
        fragment.submitSearch();
    }
}
