/*
 * History row click handler that puts the display text of the tapped entry in the search box,
 * moves the cursor to its end and searches.
 */
package com.pingan.wanlitong.business.search.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class ExchangeSuggestionItemClickListener implements AdapterView.OnItemClickListener {

    final ExchangeFragment fragment;

    ExchangeSuggestionItemClickListener(ExchangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Header views take the first list positions, so they are subtracted; with one header,
        // position 1 maps to history index 0.
        position = position - ((ListView)parent).getHeaderViewsCount();

        fragment.searchEdit.setText(fragment.historyList.get(position).getDisplay());
        fragment.searchEdit.setSelection(fragment.searchEdit.length());

        fragment.performSearch();
    }
}
