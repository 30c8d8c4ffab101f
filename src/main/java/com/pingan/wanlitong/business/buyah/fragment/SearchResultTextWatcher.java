/*
 * After each edit on the result screen, requests keyword matches for non-empty text, but only
 * while searchPending is set. In that case it stores the text, shows the match panel and hides the
 * product list. Empty text, or no pending search, leaves the screen unchanged.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.pingan.wanlitong.R;

class SearchResultTextWatcher implements TextWatcher {

    final BuyahSearchResultFragment fragment;

    SearchResultTextWatcher(BuyahSearchResultFragment buyahsearchresultfragment) {
        fragment = buyahsearchresultfragment;
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if(!TextUtils.isEmpty(editable) && fragment.searchPending) {
            fragment.noMatchQuery = editable.toString();
            // getView must be non-null here, so edits are expected only while the fragment's view
            // exists.
            fragment.getView().findViewById(R.id.rlyt_query_match).setVisibility(View.VISIBLE);
            fragment.productListView.setVisibility(View.GONE);
            fragment.requestMatchKeywords(fragment.noMatchQuery);
            return;
        } else {
            return;
        }
    }
}
