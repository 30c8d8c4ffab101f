/*
 * Moves the plane's content in step with the current frame of an AnimationDrawable, checking again
 * every delayMillis on planeView.handler.
 */
package com.pingan.wanlitong.business.laba.view;

import android.graphics.drawable.AnimationDrawable;

import com.pingan.common.tools.StringUtils;

class PlaneFrameTask implements Runnable {
	final PlaneView planeView;
	final AnimationDrawable drawable;
    final int paddingLeft;
	final int paddingTop;
	final int paddingRight;
	final int paddingBottom;
	final int delayMillis;
	
	PlaneFrameTask(PlaneView planeView, AnimationDrawable drawable, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom, int delayMillis) {
		this.planeView = planeView;
		this.drawable = drawable;
		this.paddingLeft = paddingLeft;
		this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
		this.paddingBottom = paddingBottom;
		this.delayMillis = delayMillis;
		
	}

	@Override
	public void run() {
		// frameOffsets needs an entry for every frame index, or the lookup throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < drawable.getNumberOfFrames(); i++) {
			if (drawable.getCurrent().equals(drawable.getFrame(i))) {
				// The same dp amount is added to the top padding and taken from the bottom, so the
				// total padding stays the same and the text only shifts; an offset of 2 dp moves
				// it 2 dp down.
				planeView.contentView.setPadding(paddingLeft, paddingTop + StringUtils.dpToPx((float) PlaneView.frameOffsets[i]), paddingRight, paddingBottom - StringUtils.dpToPx((float) PlaneView.frameOffsets[i]));
				planeView.contentView.invalidate();
			}
		}
		// Reposting itself keeps the loop running until the handler's callbacks are removed.
		planeView.handler.postDelayed(this, delayMillis);
	}
}
