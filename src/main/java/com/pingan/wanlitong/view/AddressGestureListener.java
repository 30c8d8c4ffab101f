package com.pingan.wanlitong.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns touch gestures into movement of AddressView's scroller.
 */
class AddressGestureListener extends GestureDetector.SimpleOnGestureListener {
   final AddressView arc;

   AddressGestureListener(AddressView addressview){
        arc = addressview;
    }

    public boolean onDown(MotionEvent motionevent){
        // A touch during a scroll stops it. The event is consumed only in that case.
        if (arc.isScrolling) {
            arc.scroller.forceFinished(true);
            arc.clearMessages();
            return true;
        } else {
            return false;
        }
    }

    public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1){
        // Absolute pixel offset: item index × item height plus the partial offset.
        arc.lastScrollOffset = arc.currentItem * arc.getItemHeight() + arc.scrollOffset;
        int i;
        int j;
        // Cyclic views get ±Integer.MAX_VALUE bounds. Others are limited to 0..size × itemHeight.
        if (arc.isCyclic) {
            i = 0x7fffffff;
        } else {
            i = arc.adapter.size() * arc.getItemHeight();
        }
        if (arc.isCyclic) {
            j = -i;
        } else {
            j = 0;
        }
        // Velocity is negated and halved, so an upward fling increases the offset.
        arc.scroller.fling(0, arc.lastScrollOffset, 0, (int)(-f1) / 2, 0, 0, j, i);
        // Message 0 makes AddressScrollHandler call finishScrolling when the fling ends.
        arc.setNextMessage(0);
        return true;
    }

    public boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1){
        arc.beginScrolling();
        arc.scrollByOffset((int)(-f1));
        return true;
    }
}
