/*
 * Calls showFromBottom on the fragment's home view for every touch event it receives, and returns
 * true so the event is consumed and goes no further.
 */
package com.pingan.wanlitong.business.home.fragment;

import android.view.MotionEvent;
import android.view.View;

class HomeMainTouchListener implements View.OnTouchListener {
	final HomeMainFragment fragment;

	HomeMainTouchListener(HomeMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		fragment.homeView.showFromBottom();
		return true;
	}
}
