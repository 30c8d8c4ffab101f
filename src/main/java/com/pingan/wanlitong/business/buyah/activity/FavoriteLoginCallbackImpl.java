/*
 * Opens the login screen for a result, under request code 293, when the favorite product fragment
 * on the album detail page reports that a login is needed.
 */
package com.pingan.wanlitong.business.buyah.activity;

import android.content.Intent;

import com.pingan.wanlitong.business.buyah.fragment.FavoriteProductFragment;
import com.pingan.wanlitong.business.login.activity.LoginActivity;

/**
 * 表示从我的收藏fragment触发登录
 * 
 */
class FavoriteLoginCallbackImpl implements FavoriteProductFragment.ClassListener {
	final BuyAhAlbumDetailActivity activity;

	FavoriteLoginCallbackImpl(BuyAhAlbumDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoginRequired(Class<?> loginClass) {
		Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivityForResult(intent, 293);
	}
}
