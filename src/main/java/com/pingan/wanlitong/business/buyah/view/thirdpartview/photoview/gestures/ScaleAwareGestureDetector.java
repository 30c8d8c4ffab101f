/*
 * Adds pinch scaling to the multi-pointer detector. Each event goes first to a platform
 * ScaleGestureDetector, whose ScaleListener forwards scale steps to the shared GestureListener,
 * and then to drag and fling handling. isScaling asks that detector whether a pinch is under way.
 */
package com.pingan.wanlitong.business.buyah.view.thirdpartview.photoview.gestures;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 自适应手势识别器
 */
@TargetApi(Build.VERSION_CODES.FROYO)
public class ScaleAwareGestureDetector extends MultiPointerGestureDetector {


    protected final ScaleGestureDetector scaleDetector;

    public ScaleAwareGestureDetector(Context context) {
        super(context);

        ScaleListener mScaleListener = new ScaleListener(this);
        scaleDetector = new ScaleGestureDetector(context, mScaleListener);
    }


    @Override
    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        scaleDetector.onTouchEvent(ev);

        return super.onTouchEvent(ev);
    }
}
