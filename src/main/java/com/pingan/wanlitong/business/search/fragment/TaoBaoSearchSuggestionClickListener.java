/*
 * History row click handler that copies the tapped history entry into the search box, moves the
 * cursor to its end and submits the search.
 */
package com.pingan.wanlitong.business.search.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class TaoBaoSearchSuggestionClickListener implements AdapterView.OnItemClickListener {

    final TaoBaoSearchFragment fragment;

    TaoBaoSearchSuggestionClickListener(TaoBaoSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Header views take the first list positions, so they are subtracted; with one header,
        // position 1 maps to history index 0.
        position = position - ((ListView)parent).getHeaderViewsCount();

        fragment.searchEdit.setText(fragment.historyStack.get(position));
        fragment.searchEdit.setSelection(fragment.searchEdit.length());

        fragment.submitSearch();
    }
}
