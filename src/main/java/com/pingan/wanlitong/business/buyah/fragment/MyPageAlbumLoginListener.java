/*
 * Answers the album adapter's login request by starting the login screen from the my-page fragment
 * with request code 293, so the result comes back to that fragment's onActivityResult.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import android.content.Intent;

import com.pingan.wanlitong.business.buyah.adapter.CollectAlbumAdapter;
import com.pingan.wanlitong.business.login.activity.LoginActivity;

class MyPageAlbumLoginListener implements CollectAlbumAdapter.OnLoginRequiredListener {

    final BuyahMyPageFragment fragment;

    MyPageAlbumLoginListener(BuyahMyPageFragment buyahmypagefragment) {
        fragment = buyahmypagefragment;
    }

    @Override
    public void onLoginRequired() {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), LoginActivity.class), 293);
    }
}
