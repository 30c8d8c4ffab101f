/*
 * Gesture callbacks for the home view that react only to a fling or a single tap, and only while
 * the view reports status 5. In that case they call showFromBottom and consume the event by
 * returning true. Every other gesture returns false or does nothing.
 */
package com.pingan.wanlitong.business.home.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.pingan.common.tools.Logger2;

/**
 * 手势监听
 *
 */
class HomeGestureListener implements GestureDetector.OnGestureListener {
	final AbsHomeView gestureView;

	HomeGestureListener(AbsHomeView gestureView) {
		this.gestureView = gestureView;
	}

	public boolean onDown(MotionEvent e) {
		return false;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		Logger2.error("onFling()");
		Logger2.error("getStatus:" + gestureView.getStatus());
		// Both gesture paths log the status and then apply the same check, so a fling and a tap
		// have exactly the same effect.
		if (gestureView.getStatus() == 5) {
			gestureView.showFromBottom();
			return true;
		}
		return false;
	}

	public void onLongPress(MotionEvent e) {
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	public void onShowPress(MotionEvent e) {
	}

	public boolean onSingleTapUp(MotionEvent event) {
		Logger2.error("onSingleTapUp()");
		Logger2.error("getStatus:" + gestureView.getStatus());
		if (gestureView.getStatus() == 5) {
			gestureView.showFromBottom();
			return true;
		}
		return false;
	}
}
