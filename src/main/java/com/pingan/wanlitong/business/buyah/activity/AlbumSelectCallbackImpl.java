/*
 * Mirrors the collected status reported by the album detail fragment onto the album detail
 * activity, keeping its collected flag and its collect icon in step with each other.
 */
package com.pingan.wanlitong.business.buyah.activity;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.buyah.fragment.BuyahAlbumDetailHorizontalFragment;

/**
 * This class represents a action got selected status of the album, via
 * detail-list fragment;
 * 
 */
class AlbumSelectCallbackImpl implements BuyahAlbumDetailHorizontalFragment.CollectedListener {
	final BuyAhAlbumDetailActivity activity;

	AlbumSelectCallbackImpl(BuyAhAlbumDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCollectedChanged(int collectedStatus) {
		// Only status 1 counts as collected; 0 and any other code are treated as not collected and
		// show the unselected icon.
		if (collectedStatus == 1) {
			// selected
			activity.collected = true;
			activity.collectAlbumImg.setImageResource(R.drawable.buyah_album_detail_selected);
		} else {
			// unselected
			activity.collected = false;
			activity.collectAlbumImg.setImageResource(R.drawable.buyah_album_detail_unselect);
		}
	}
}
