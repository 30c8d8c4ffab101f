/*
 * Answers the favourite-product adapter's login redirect by starting the login screen from the
 * my-page fragment, using request code 293, the same code the album login listener uses.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import android.content.Intent;

import com.pingan.wanlitong.business.buyah.adapter.FavoriteProductAdapter;
import com.pingan.wanlitong.business.login.activity.LoginActivity;

class MyPageLoginListener implements FavoriteProductAdapter.OnLoginRedirectListener {

    final BuyahMyPageFragment fragment;

    MyPageLoginListener(BuyahMyPageFragment buyahmypagefragment) {
        fragment = buyahmypagefragment;
    }

    @Override
    public void onLoginRedirect(Class<?> class1) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), LoginActivity.class), 293);
    }
}
