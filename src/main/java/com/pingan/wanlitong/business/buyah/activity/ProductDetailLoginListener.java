/*
 * Sends the favorite product adapter's login redirect to the login screen, started from the
 * product detail activity with result code 293; the requested target activity is not used.
 */
package com.pingan.wanlitong.business.buyah.activity;

import android.content.Intent;

import com.pingan.wanlitong.business.buyah.adapter.FavoriteProductAdapter;
import com.pingan.wanlitong.business.login.activity.LoginActivity;

class ProductDetailLoginListener implements FavoriteProductAdapter.OnLoginRedirectListener {

    final BuyAhProductDetailActivity activity;

    ProductDetailLoginListener(BuyAhProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginRedirect(Class<?> targetActivity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivityForResult(intent, 293);
    }

}
