/*
 * Turns touch gestures into motion of the AddressView it holds. A drag moves the list directly by
 * the finger's vertical distance. A fling starts the view's scroller and hands the animation to a
 * queued message. A touch while the view is scrolling halts that motion.
 */
package com.pingan.wanlitong.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class AddressGestureListener extends GestureDetector.SimpleOnGestureListener {
   final AddressView arc;

   AddressGestureListener(AddressView addressview){
        arc = addressview;
    }

    /**
     * A touch during scrolling stops the scroller at once and consumes the event; otherwise the
     * event is declined.
     */
    public boolean onDown(MotionEvent e){
        if (arc.isScrolling) {
            arc.scroller.forceFinished(true);
            arc.clearMessages();
            return true;
        } else {
            return false;
        }
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY){
        // A fling starts from the absolute position: e.g. item 3 with item height 40 and offset 10
        // gives 130.
        arc.lastScrollOffset = arc.currentItem * arc.getItemHeight() + arc.scrollOffset;
        int maxY;
        int minY;
        if (arc.isCyclic) {
            // Cyclic lists get Integer.MAX_VALUE in both directions, so the fling is effectively
            // unbounded.
            maxY = 0x7fffffff;
        } else {
            maxY = arc.adapter.size() * arc.getItemHeight();
        }
        if (arc.isCyclic) {
            minY = -maxY;
        } else {
            minY = 0;
        }
        // Velocity is negated and halved, e.g. -2000 px/s becomes 1000.
        arc.scroller.fling(0, arc.lastScrollOffset, 0, (int)(-velocityY) / 2, 0, 0, minY, maxY);
        arc.setNextMessage(0);
        return true;
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY){
        arc.beginScrolling();
        arc.scrollByOffset((int)(-distanceY));
        return true;
    }
}
