/*
 * Keeps a drag bound to one chosen pointer while several fingers are down. Before each event goes
 * to the base onTouchEvent, the active pointer id is updated on DOWN, UP, CANCEL and POINTER_UP.
 * The id is then converted to an index in the current event, and getActiveX and getActiveY read
 * coordinates at that index.
 */
package com.pingan.wanlitong.business.buyah.view.thirdpartview.photoview.gestures;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

import com.pingan.wanlitong.business.buyah.view.thirdpartview.photoview.MotionEventCompat;

/**
 * 多手指手势识别器
 */
@TargetApi(Build.VERSION_CODES.ECLAIR)
public class MultiPointerGestureDetector extends BaseGestureDetector {

    /**
     * ID of the active pointer. This is used to retain consistency during
     * drags/flings if multiple pointers are used.
     */
    private int activePointerId = -1;
    /**
     * Index of the active pointer in the current event.
     */
    private int activePointerIndex = 0;

    public MultiPointerGestureDetector(Context context) {
        super(context);
    }

    @Override
    float getActiveX(MotionEvent ev) {
        try {
            // findPointerIndex returns -1 for an id not in the event; the resulting exception
            // falls back to the first pointer's coordinate.
            return ev.getX(activePointerIndex);
        } catch (Exception e) {
            return ev.getX();
        }
    }

    @Override
    float getActiveY(MotionEvent ev) {
        try {
            return ev.getY(activePointerIndex);
        } catch (Exception e) {
            return ev.getY();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                final int pointerIndex = MotionEventCompat.getActionIndex(ev.getAction());
                final int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = ev.getPointerId(newPointerIndex);
                    lastX = ev.getX(newPointerIndex);
                    lastY = ev.getY(newPointerIndex);
                }
                break;
        }

        // Computed after the switch so an id chosen on POINTER_UP already applies; after UP or
        // CANCEL the id is invalid and pointer id 0 is looked up instead.
        activePointerIndex = ev.findPointerIndex(activePointerId != MotionEvent.INVALID_POINTER_ID ? activePointerId
                : 0);
        return super.onTouchEvent(ev);
    }
}
