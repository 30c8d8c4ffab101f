/*
 * Passes a login redirect from the favourite-product adapter, with its target class unchanged, to
 * the fragment's class listener. When no listener is set the redirect is dropped.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import com.pingan.wanlitong.business.buyah.adapter.FavoriteProductAdapter;

class FavoriteLoginListener implements FavoriteProductAdapter.OnLoginRedirectListener {

    final FavoriteProductFragment fragment;

    FavoriteLoginListener(FavoriteProductFragment favoriteproductfragment) {
        fragment = favoriteproductfragment;
    }

    @Override
    public void onLoginRedirect(Class<?> class1) {
        if(fragment.classListener != null) {
            fragment.classListener.onLoginRequired(class1);
        }
    }
}
