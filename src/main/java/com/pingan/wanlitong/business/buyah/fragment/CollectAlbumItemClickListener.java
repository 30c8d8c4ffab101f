/*
 * Opens the detail screen for a tapped album in the owning fragment's collected-album list. The
 * tapped list position is first converted to an adapter index by removing any header rows.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.pingan.wanlitong.business.buyah.activity.BuyAhAlbumDetailActivity;
import com.pingan.wanlitong.business.buyah.bean.Album;

class CollectAlbumItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final CollectAlbumFragment fragment;

    CollectAlbumItemClickListener(CollectAlbumFragment collectalbumfragment) {
        fragment = collectalbumfragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // Header rows count as list positions. With one header, a tap at position 1 reads adapter
        // item 0, and a tap on the header gives -1, which is skipped.
        int j = i - fragment.listView.getHeaderViewsCount();
        if(j >= 0) {
            Album album = fragment.adapter.getItem(j);
            if(album != null)
                BuyAhAlbumDetailActivity.start(fragment.getActivity(), album, "");
        }
    }
}
