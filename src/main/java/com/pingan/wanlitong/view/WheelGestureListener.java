/*
 * Turns touch gestures into wheel motion. A touch-down stops a running scroll, a drag moves the
 * wheel by the finger's vertical distance, and a fling starts the wheel's scroller from its
 * absolute offset.
 */
package com.pingan.wanlitong.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

  class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
	WheelGestureListener(WheelView wheelView) {
		super();
		this.wheel = wheelView;
	}

	final WheelView wheel;
	
    @Override
    public boolean onDown(MotionEvent e) {
        if (wheel.isScrolling) {
        	wheel.scroller.forceFinished(true);
        	wheel.clearMessages();
            return true;
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
    	wheel.startScrolling();
        wheel.doScroll((int) -distanceY);
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        // The absolute offset is item index times item height plus the partial offset, e.g. item 3
        // at height 40 with offset -10 gives 110.
        wheel.lastScrollY = wheel.currentItem * wheel.getItemHeight() + wheel.scrollingOffset;

        // Cyclic wheels get a range near the int limits; others stop between 0 and the total
        // height of all items.
        int maxY = (wheel.isCyclic ? 0x7FFFFFFF : (wheel.adapter.getItemsCount() * wheel.getItemHeight()));
        int minY = (wheel.isCyclic ? -maxY : 0);

        wheel.scroller.fling(0, wheel.lastScrollY, 0, (int) -velocityY / 2, 0, 0, minY, maxY);
        wheel.setNextMessage(0);

        return true;
    }
}
