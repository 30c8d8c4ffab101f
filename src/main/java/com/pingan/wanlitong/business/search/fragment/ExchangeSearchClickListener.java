/*
 * Click handler that runs the owning fragment's search and holds no other state.
 */
package com.pingan.wanlitong.business.search.fragment;

import android.view.View;

class ExchangeSearchClickListener implements View.OnClickListener {

    final ExchangeFragment fragment;

    ExchangeSearchClickListener(ExchangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.performSearch();
    }
}
