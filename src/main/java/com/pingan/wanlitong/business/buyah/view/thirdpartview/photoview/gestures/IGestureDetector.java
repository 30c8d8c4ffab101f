package com.pingan.wanlitong.business.buyah.view.thirdpartview.photoview.gestures;

import android.view.MotionEvent;

/**
 * 手势检测器
 */
public interface IGestureDetector {

    /**
     * Return true if the ScaleGestureDetector is currently in progress.
     *
     * @return true if a scale gesture is in progress, false otherwise.
     */
    public boolean isScaling();

    public void setOnGestureListener(GestureListener listener);

    public boolean onTouchEvent(MotionEvent ev);

}
