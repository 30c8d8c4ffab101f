/*
 * Runnable that redraws the gallery's dot strip for a newly selected position and records that
 * position as the activity's pageIndex, which ImageTouchListener reads later.
 */
package com.pingan.wanlitong.business.scorelottery.activity;

import com.pingan.common.tools.BitmapTiler;
import com.pingan.wanlitong.R;

class DotIndicatorUpdater implements Runnable {

    final ImageItemSelectedListener listener;
    final int position;

    DotIndicatorUpdater(ImageItemSelectedListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void run() {
        // The modulo turns a gallery position into an image index, so position 7 with 3 images
        // marks dot 1.
        this.listener.handler.activity.galleryPoints.setImageBitmap(BitmapTiler.createRepeatedBitmap(
                this.listener.handler.activity.details.imagelist.size(),
                this.position % this.listener.handler.activity.details.imagelist.size(),
                this.listener.handler.activity,
                R.drawable.dot_translucent, R.drawable.dot_white, 25
        ));
        // The raw, unreduced position is stored, not the reduced index.
        this.listener.handler.activity.pageIndex = this.position;
    }
}
