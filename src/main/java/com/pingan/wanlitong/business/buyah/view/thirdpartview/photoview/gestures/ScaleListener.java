/*
 * Passes each scale step from the platform detector, with its focus point, to the owning
 * detector's GestureListener.
 */
package com.pingan.wanlitong.business.buyah.view.thirdpartview.photoview.gestures;

import android.view.ScaleGestureDetector;

class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {


    final ScaleAwareGestureDetector owner;

    ScaleListener(ScaleAwareGestureDetector owner) {
        this.owner = owner;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {

        float scaleFactor = detector.getScaleFactor();

        // A NaN or infinite factor is skipped and false returned, so the platform detector keeps
        // accumulating from its previous span.
        if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
            return false;

        owner.listener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());

        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets every pinch begin; onScaleEnd needs no work.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }
}
