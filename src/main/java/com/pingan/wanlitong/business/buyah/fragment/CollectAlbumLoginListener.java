/*
 * Forwards the album adapter's login-required signal to the fragment's own listener, and does
 * nothing when the fragment has no listener set.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import com.pingan.wanlitong.business.buyah.adapter.CollectAlbumAdapter;

class CollectAlbumLoginListener implements CollectAlbumAdapter.OnLoginRequiredListener {

    final CollectAlbumFragment fragment;

    CollectAlbumLoginListener(CollectAlbumFragment collectalbumfragment) {
        fragment = collectalbumfragment;
    }

    @Override
    public void onLoginRequired() {
        if(fragment.listener != null)
            fragment.listener.onLoginRequired();
    }
}
