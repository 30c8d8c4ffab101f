/*
 * Copies the title and share link reported by the album detail fragment onto the album detail
 * activity and shows that title in its title bar.
 */
package com.pingan.wanlitong.business.buyah.activity;

import com.pingan.wanlitong.business.buyah.fragment.BuyahAlbumDetailHorizontalFragment;

/**
 * 表示从专辑详情fragment，得到标题和分享链接
 * 
 */
class AlbumTitleCallbackImpl implements BuyahAlbumDetailHorizontalFragment.TitleImageListener {
	final BuyAhAlbumDetailActivity activity;

	AlbumTitleCallbackImpl(BuyAhAlbumDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTitleImageChanged(String title, String shareUrl) {
		activity.title = title;
		activity.shareUrl = shareUrl;
		// Reads the field set just above, so the bar always shows the newest title.
		activity.titleBar.setTitle(activity.title);
	}

}
