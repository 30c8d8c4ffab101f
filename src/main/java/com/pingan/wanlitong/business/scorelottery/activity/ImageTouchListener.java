/*
 * Touch listener on the gallery that redraws the dot strip from the stored pageIndex when a finger
 * lifts, provided there is more than one image. It uses the same count, drawables and size as
 * DotIndicatorUpdater.
 */
package com.pingan.wanlitong.business.scorelottery.activity;

import android.view.MotionEvent;
import android.view.View;

import com.pingan.common.tools.BitmapTiler;
import com.pingan.wanlitong.R;

class ImageTouchListener implements View.OnTouchListener {

    final ProductDetailsHandler handler;

    ImageTouchListener(ProductDetailsHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if ((event.getAction() == MotionEvent.ACTION_UP) && (this.handler.activity.details.imagelist.size() > 1)) {
            this.handler.activity.galleryPoints.setImageBitmap(BitmapTiler.createRepeatedBitmap(
                    this.handler.activity.details.imagelist.size(), this.handler.activity.pageIndex % this.handler.activity.details.imagelist.size(),
                    this.handler.activity,
                    R.drawable.dot_translucent, R.drawable.dot_white, 25
            ));
        }
        // Returning false leaves the event unconsumed, so the gallery still receives it and keeps
        // its own scrolling and selection.
        return false;
    }
}
