/*
 * Click handler that calls the search fragment's submitSearch; it passes no text, so the fragment
 * supplies the query itself.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import android.view.View;

class SearchClickListener implements android.view.View.OnClickListener {

    final BuyahSearchFragment fragment;

    SearchClickListener(BuyahSearchFragment buyahsearchfragment) {
        fragment = buyahsearchfragment;
    }

    @Override
    public void onClick(View view) {
        fragment.submitSearch();
    }
}
