/*
 * Suggestion row click handler that puts the tapped suggestion in the search box, moves the cursor
 * to its end and submits the search.
 */
package com.pingan.wanlitong.business.search.fragment;

import android.view.View;
import android.widget.AdapterView;

class TaoBaoSearchItemClickListener implements AdapterView.OnItemClickListener {

    final TaoBaoSearchFragment fragment;

    TaoBaoSearchItemClickListener(TaoBaoSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The position indexes suggestions directly with no header offset, so this list must have
        // no header views.
        fragment.searchEdit.setText(fragment.suggestions.get(position));

        fragment.searchEdit.setSelection(fragment.searchEdit.length());

        fragment.submitSearch();

    }
}
