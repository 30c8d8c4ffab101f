/*
 * Click handler for the fresh-albums back-to-top button: it jumps the album list directly to its
 * first row.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import android.view.View;

class FreshAlbumsBackToTopListener implements View.OnClickListener {
    final FreshAlbumsFragment fragment;

    FreshAlbumsBackToTopListener(FreshAlbumsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.albumListView.setSelection(0);
    }
}
