package com.pingan.wanlitong.business.home.fragment;

import android.view.View;

class HomeMainClickListener implements View.OnClickListener {
	final HomeMainFragment fragment;

	HomeMainClickListener(HomeMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Tapping the cover brings the expanded home view back up from the bottom.
		fragment.homeView.showFromBottom();
	}
}
