/*
 * On click, asks the owning my-page fragment to switch its listView to tab mode 5, the mode whose
 * lists load collected albums.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import android.view.View;

/**
 * 我的专辑--我的专辑切换
 */
class MyPageAlbumTabListener implements View.OnClickListener {

	final BuyahMyPageFragment fragment;

	MyPageAlbumTabListener(BuyahMyPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.switchTab(fragment.listView, 5);
	}
}
