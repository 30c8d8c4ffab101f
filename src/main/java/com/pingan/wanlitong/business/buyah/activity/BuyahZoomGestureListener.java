/*
 * Closes the zoom screen when the user taps once and takes no action on any other gesture.
 */
package com.pingan.wanlitong.business.buyah.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

class BuyahZoomGestureListener implements GestureDetector.OnGestureListener {
    final BuyahZoomActivity activity;

    BuyahZoomGestureListener(BuyahZoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning false here and from onFling and onScroll leaves those events unhandled by this
        // listener.
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {

        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        activity.finish();
        // finish() runs before the return, so the first single tap closes the screen, and
        // returning true marks the tap as consumed.
        return true;
    }
}
