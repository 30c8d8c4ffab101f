/*
 * Fills the search field with the tapped suggestion from matchTitles, moves the cursor to the end
 * and submits. The position indexes matchTitles directly, with no header offset.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import android.view.View;
import android.widget.AdapterView;

class SearchSuggestItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final BuyahSearchFragment fragment;

    SearchSuggestItemClickListener(BuyahSearchFragment buyahsearchfragment) {
        fragment = buyahsearchfragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int index, long l) {
        fragment.searchEdit.setText((CharSequence)fragment.matchTitles.get(index));
        fragment.searchEdit.setSelection(fragment.searchEdit.length());
        fragment.submitSearch();
    }
}
