/*
 * Applies album details loaded by the chosen album fragment to the chosen album detail activity:
 * it enables the collect and share buttons, stores the album id, share link and share text, syncs
 * the collected flag and icon, and sets the title bar.
 */
package com.pingan.wanlitong.business.buyah.activity;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.TitleBar;
import com.pingan.wanlitong.business.buyah.fragment.BuyahChosenAlbumDetailFragment;

/**
 * 代购精选专辑的的回调
 * 
 */
class ChosenAlbumDetailCallbackImpl implements BuyahChosenAlbumDetailFragment.DetailListener {

	final BuyAhChosenAlbumDetailActivity chosenActivity;
	final TitleBar titleBar;

	ChosenAlbumDetailCallbackImpl(
			BuyAhChosenAlbumDetailActivity activity, TitleBar titleBar) {
		this.chosenActivity = activity;
		this.titleBar = titleBar;
	}

	@Override
	public void onDetailLoaded(int isCollected, String title,
			String albumId, String shareUrl) {
		// 专辑的详细信息
		chosenActivity.collectButton.setEnabled(true);
		chosenActivity.shareButton.setEnabled(true);
		chosenActivity.albumId = albumId;
		chosenActivity.shareUrl = shareUrl;
		// The album title doubles as the text used when sharing.
		chosenActivity.shareContent = title;
		// Only 1 and 0 change the collected state; any other value leaves the flag and icon as
		// they were, while the buttons are still enabled and the title still set.
		if (isCollected == 1) {
			// selected
			chosenActivity.collected = true;
			chosenActivity.collectButton
					.setResId(R.drawable.buyah_album_detail_selected);
		} else if (isCollected == 0) {
			// unselected
			chosenActivity.collected = false;
			chosenActivity.collectButton
					.setResId(R.drawable.buyah_album_detail_unselect);
		}
		titleBar.setTitle(title);
	}

}
