/*
 * Click handler that jumps the owning fragment's product list back to its first row.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import android.view.View;

class FavoriteScrollTopListener implements View.OnClickListener {

    final FavoriteProductFragment fragment;

    FavoriteScrollTopListener(FavoriteProductFragment favoriteproductfragment) {
        fragment = favoriteproductfragment;
    }

    @Override
    public void onClick(View view) {
        fragment.listView.setSelection(0);
    }
}
