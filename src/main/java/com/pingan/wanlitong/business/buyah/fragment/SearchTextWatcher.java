/*
 * On every edit of the search field, clears the fragment's query. Non-empty text is stored and
 * sent for keyword matches, and the match panel replaces the search list. An empty field redraws
 * the history view instead.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.pingan.wanlitong.R;

class SearchTextWatcher implements TextWatcher {

    final BuyahSearchFragment fragment;

    SearchTextWatcher(BuyahSearchFragment buyahsearchfragment) {
        fragment = buyahsearchfragment;
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Reset on every edit, including the setText calls made by the history and suggestion
        // listeners, so a query stored earlier never outlives a change to the field.
        fragment.query = "";
        if(!TextUtils.isEmpty(editable)) {
            fragment.lastMatchQuery = editable.toString();
            fragment.getView().findViewById(R.id.rlyt_query_match).setVisibility(View.VISIBLE);
            fragment.getView().findViewById(R.id.lyt_search_list).setVisibility(View.GONE);
            fragment.requestMatchKeywords(fragment.lastMatchQuery);
            return;
        } else {
            fragment.refreshHistoryView();
            return;
        }
    }
}
