/*
 * Gesture callbacks for the card drag view that handle no gesture at all: each boolean callback
 * returns false and the void callbacks are empty.
 */
package com.pingan.wanlitong.business.home.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class CardDragGestureListener implements GestureDetector.OnGestureListener {
	final CardDragView dragView;
	CardDragGestureListener(CardDragView dragView){
		this.dragView = dragView;
	}
	@Override
	public boolean onDown(MotionEvent e) {
		// Returning false reports the down event as unhandled to whatever feeds events to the
		// detector.
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}
}
