/*
 * Opens the album detail screen for a tapped row of the fresh-albums list. Taps on header rows,
 * and positions with no album, are ignored.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.pingan.wanlitong.business.buyah.activity.BuyAhAlbumDetailActivity;
import com.pingan.wanlitong.business.buyah.bean.Album;

class FreshAlbumsItemClickListener implements AdapterView.OnItemClickListener {
    final FreshAlbumsFragment fragment;

    FreshAlbumsItemClickListener(FreshAlbumsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter index excludes the list headers, so their count is subtracted first. A
        // header tap then gives a negative index and is dropped.
        position -= fragment.albumListView.getHeaderViewsCount();
        if (position < 0)
            return;
        Album album = fragment.albumAdapter.getItem(position);
        if (album == null)
            return;
        String uuid = "";
        BuyAhAlbumDetailActivity.start(fragment.getActivity(), album, uuid);
    }

}
