/*
 * When the favorite product fragment on the category detail page asks for a login, this opens the
 * login screen for a result under request code 293.
 */
package com.pingan.wanlitong.business.buyah.activity;

import android.content.Intent;

import com.pingan.wanlitong.business.buyah.fragment.FavoriteProductFragment;
import com.pingan.wanlitong.business.login.activity.LoginActivity;

/**
 * 表示从代购分类页面触发登录
 * 
 */
class CategoryFavoriteLoginCallbackImpl implements FavoriteProductFragment.ClassListener {
	final BuyAhCategoryDetailActivity activity;

	CategoryFavoriteLoginCallbackImpl(BuyAhCategoryDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoginRequired(Class<?> loginClass) {
		Intent intent = new Intent(activity, LoginActivity.class);
		// The login result comes back to the category detail activity's onActivityResult under
		// code 293.
		activity.startActivityForResult(intent,
				293);
	}
}
