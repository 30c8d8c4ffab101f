/*
 * When the album adapter needs a signed-in user, this starts the login screen for a result with
 * request code 293. The result returns to this fragment's onActivityResult.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import android.content.Intent;

import com.pingan.wanlitong.business.buyah.adapter.CollectAlbumAdapter;
import com.pingan.wanlitong.business.login.activity.LoginActivity;

class FreshAlbumsLoginCallback implements CollectAlbumAdapter.OnLoginRequiredListener {
    final FreshAlbumsFragment fragment;

    FreshAlbumsLoginCallback(FreshAlbumsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoginRequired() {
        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
        fragment.startActivityForResult(intent, 293);
    }
}
