/*
 * On click, asks the owning my-page fragment to switch its listView to tab mode 6, the mode whose
 * lists load favorite products.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import android.view.View;

/**
 * 我的专辑--喜好单品切换
 */
class MyPageFavoriteTabListener implements View.OnClickListener {

	final BuyahMyPageFragment fragment;

	MyPageFavoriteTabListener(BuyahMyPageFragment fragment) {
		this.fragment = fragment;
	}

	// 喜好单品
	@Override
	public void onClick(View v) {
		fragment.switchTab(fragment.listView, 6);
	}
}
