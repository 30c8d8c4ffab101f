/*
 * Contract for touch handlers that turn raw motion events into gesture callbacks and report
 * whether scaling is in progress.
 */
package com.pingan.wanlitong.business.buyah.view.thirdpartview.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {
    boolean isScaling();

    void setOnGestureListener(OnGestureListener listener);

    boolean onTouchEvent(MotionEvent ev);
}
