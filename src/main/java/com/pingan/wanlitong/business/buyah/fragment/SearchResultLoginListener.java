/*
 * Passes the favourite adapter's login-redirect target class to the result fragment's
 * resultListener; if no listener is set, the redirect is dropped.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import com.pingan.wanlitong.business.buyah.adapter.FavoriteProductAdapter;

class SearchResultLoginListener implements FavoriteProductAdapter.OnLoginRedirectListener {

    final BuyahSearchResultFragment fragment;

    SearchResultLoginListener(BuyahSearchResultFragment buyahsearchresultfragment) {
        fragment = buyahsearchresultfragment;
    }

    @Override
    public void onLoginRedirect(Class<?> class1) {
        if(fragment.resultListener != null) {
            fragment.resultListener.onResult(class1);
        }
    }
}
