/*
 * History row click handler that copies the tapped entry into the search box, moves the cursor to
 * its end and searches.
 */
package com.pingan.wanlitong.business.search.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class DianPingSuggestionItemClickListener implements AdapterView.OnItemClickListener {

    final DianPingFragment fragment;

    DianPingSuggestionItemClickListener(DianPingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header views occupy the first list positions, so they are subtracted; with one header,
        // position 1 maps to history index 0.
        position = position - ((ListView)parent).getHeaderViewsCount();
        fragment.searchEdit.setText(fragment.searchHistory.get(position));
        fragment.searchEdit.setSelection(fragment.searchEdit.length());
        fragment.performSearch(false);
    }
}
