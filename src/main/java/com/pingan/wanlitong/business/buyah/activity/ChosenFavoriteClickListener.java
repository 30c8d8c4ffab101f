/*
 * Handles a tap on the collect button of the chosen album page: a logged-out user is sent to
 * login, otherwise the collected flag flips, the icon follows it, and the new state is sent for
 * the album.
 */
package com.pingan.wanlitong.business.buyah.activity;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.buyah.action.BuyahActionHelper;
import com.pingan.wanlitong.business.login.activity.LoginActivity;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.util.ViewUtil;

/**
 * 点击收藏的按钮
 * 
 */
class ChosenFavoriteClickListener implements View.OnClickListener {

	final BuyAhChosenAlbumDetailActivity activity;

	ChosenFavoriteClickListener(BuyAhChosenAlbumDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The tapped view is disabled first on both paths, which blocks repeat taps; nothing in
		// this class enables it again.
		ViewUtil.disable(v);
		if (!UserInfoCommon.getInstance().isLogined()) {
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivityForResult(intent,
					293);
		} else {
			// The flag flips before the request is made, so the icon shows the new state at once,
			// e.g. false becomes true and the selected icon appears.
			activity.collected = !activity.collected;
			if (activity.collected) {
				// selected
				activity.collectButton
						.setResId(R.drawable.buyah_album_detail_selected);
			} else {
				// unselected
				activity.collectButton
						.setResId(R.drawable.buyah_album_detail_unselect);
			}
			BuyahActionHelper actionHelper = new BuyahActionHelper(activity);
			actionHelper.setAlbumCollected(activity.collected,
					activity.albumId);
		}
	}

}
