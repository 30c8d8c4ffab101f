package com.pingan.wanlitong.business.home.fragment;

import android.view.View;

class HomeMainClickListener implements View.OnClickListener {
	final HomeMainFragment fragment;

	HomeMainClickListener(HomeMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Tapping the view collapses the home view.
		fragment.homeView.collapse();
	}
}
