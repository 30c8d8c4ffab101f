package com.pingan.wanlitong.business.home.fragment;

import android.view.View;

class HomeFragmentClickListener implements View.OnClickListener {
	final HomeFragment fragment;

	HomeFragmentClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Forwards the tap to HomeFragment.notifyHomeActivity, which opens the drawer.
		fragment.notifyHomeActivity();
	}
}
