package com.pingan.wanlitong.business.buyah.view.thirdpartview.photoview;

import android.view.MotionEvent;

/**
 * Reads the pointer index out of a motion event's action.
 */
public class MotionEventCompat {

    public static int getActionIndex(int action) {
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}
