/*
 * Click handler bound to one FavoriteProduct. A tap starts BuyAhProductDetailActivity for that
 * product, with the owning BuyahAlbumDetailHorizontalView's context as the launching Activity.
 */
package com.pingan.wanlitong.business.buyah.view;

import android.app.Activity;
import android.view.View;

import com.pingan.wanlitong.business.buyah.activity.BuyAhProductDetailActivity;
import com.pingan.wanlitong.business.buyah.bean.FavoriteProduct;

/**
 * Opens the detail screen of the product whose page was tapped.
 */
class ProductClickListener implements View.OnClickListener {
    final BuyahAlbumDetailHorizontalView view;
    final FavoriteProduct product;

    ProductClickListener(BuyahAlbumDetailHorizontalView view, FavoriteProduct product) {
        this.view = view;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        // The cast needs the view's context to be an Activity itself; a wrapper or an application
        // context throws ClassCastException.
        BuyAhProductDetailActivity.start((Activity) view.getContext(), product);
    }
}
