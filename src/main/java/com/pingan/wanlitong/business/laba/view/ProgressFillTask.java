/*
 * Redraws a LabaProgressBarView as a single full-height fill image whose width is the given ratio
 * of the bar's width.
 */
package com.pingan.wanlitong.business.laba.view;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pingan.wanlitong.R;

class ProgressFillTask implements Runnable {
	final LabaProgressBarView progressView;
    final double ratio;

    ProgressFillTask(LabaProgressBarView progressView, double ratio) {
		this.progressView = progressView;
        this.ratio = ratio;
	}
	
	@Override
	public void run() {
        // Clearing the bar first means repeated runs replace the fill instead of stacking images.
        progressView.removeAllViews();
        ImageView imageView = new ImageView(progressView.context);
        imageView.setBackgroundResource(R.drawable.laba_progress_full_bg);
        // The cast truncates: a 400 px bar at ratio 0.25 gets 100 px, and at 0.999 gets 399 px.
        // Before layout, getWidth is 0, which gives an empty fill.
        int bgWidth = (int) (progressView.getWidth() * this.ratio);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                bgWidth, LinearLayout.LayoutParams.FILL_PARENT);
        progressView.addView(imageView, layoutParams);
	}
}
