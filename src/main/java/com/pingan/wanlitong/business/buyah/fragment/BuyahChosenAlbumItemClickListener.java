/*
 * Opens the chosen-album detail screen for a tapped row of the chosen-album list and records a
 * custom analytics event for that album.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.pingan.wanlitong.business.buyah.activity.BuyAhChosenAlbumDetailActivity;
import com.pingan.wanlitong.business.buyah.bean.ChosenAlbumBean;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.TrackingEvent;

class BuyahChosenAlbumItemClickListener implements AdapterView.OnItemClickListener {
    final BuyahChosenAlbumFragment fragment;

    BuyahChosenAlbumItemClickListener(BuyahChosenAlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // The header rows are not in the adapter, so their count is removed first. A negative
        // result means a header was tapped.
        position -= fragment.albumList.getHeaderViewsCount();
        if (position < 0) {
            return;
        }
        ChosenAlbumBean album = fragment.adapter.getItem(position);
        if (album == null) {
            return;
        }
        // The event label is a fixed prefix followed by the album id, so each album is counted
        // under its own label.
        EventTracker.trackCustomEventWithName(fragment.getActivity(), TrackingEvent.BUYAH_CHOSEN_ALBUM, "买啊-精选-" + album.getId());
        BuyAhChosenAlbumDetailActivity.start(fragment.getActivity(), album);
	}

}
