/*
 * Text watcher that acts after each edit and first clears the search keyword. For empty text it
 * restores the history view. Otherwise it shows the match area, hides the search and result lists,
 * and shows a no-match line with the typed text.
 */
package com.pingan.wanlitong.business.search.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.pingan.wanlitong.R;

class StoreFrontSearchTextWatcher implements TextWatcher {

    final StoreFrontSearchFragment fragment;

    StoreFrontSearchTextWatcher(StoreFrontSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.searchKeyword = "";
        if (!TextUtils.isEmpty(s)) {
            // emptyText is overwritten here, so it holds the last non-empty input.
            fragment.emptyText = s.toString();
            // getView() returns a view only after the fragment's view has been created, so this
            // watcher must not fire before then.
            fragment.getView().findViewById(R.id.rlyt_query_match).setVisibility(View.VISIBLE);
            fragment.getView().findViewById(R.id.lyt_search_list).setVisibility(View.GONE);
            fragment.queryListView.setVisibility(View.GONE);
            fragment.noMatchView.setVisibility(View.VISIBLE);
            // The typed text fills the first format argument of the no_match_txt string.
            fragment.noMatchView.setText(String.format(fragment.getString(R.string.no_match_txt), fragment.emptyText));
        } else {
            fragment.refreshHistoryView();
        }
    }
}
