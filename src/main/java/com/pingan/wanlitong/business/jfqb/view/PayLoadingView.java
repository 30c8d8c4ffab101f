/*
 * Three-dot loading indicator: a row of three images, one showing the "light" drawable and two the
 * "dim" one, with the lit dot moving along every 800 ms. startAnimation creates a java.util.Timer
 * whose LoadingAnimTask advances the shared frameIndex and posts FrameUpdateRunnable, which calls
 * updateImages on the UI thread. Only stopAnimation or a later startAnimation cancels that timer.
 */
package com.pingan.wanlitong.business.jfqb.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.R;

import java.util.Timer;

public class PayLoadingView extends LinearLayout {
	/**
	 * Mirrors only the last start or stop call.
	 */
	private boolean running = false;

	private Timer timer;

	private int dimResId, lightResId;
	private ImageView firstImage, secondImage, thirdImage;

	public PayLoadingView(Context context, int dimResId, int lightResId) {
		super(context);
		initViews(context, dimResId, lightResId);
	}

	public PayLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		int dimResId = -1, lightResId = -1;
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.payLoadingView);
		try {
			// Positions 0 and 1 are the attribute indices read from the payLoadingView styleable;
			// -1 is kept when an attribute is absent. The finally block recycles the TypedArray
			// even if a read throws.
			dimResId = a.getResourceId(0, -1);
			lightResId = a.getResourceId(1, -1);
		} finally {
			a.recycle();
		}
		initViews(context, dimResId, lightResId);
	}

	private void initViews(Context context, int dimResId, int lightResId) {
		this.dimResId = dimResId;
		this.lightResId = lightResId;
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.setMargins(StringUtils.dpToPx(5.0F), StringUtils.dpToPx(5.0F),
				StringUtils.dpToPx(5.0F), StringUtils.dpToPx(5.0F));
		firstImage = new ImageView(context);
		// The first dot starts lit, matching frame 0 before the first tick arrives.
		firstImage.setImageResource(lightResId);
		this.addView(firstImage, params);
		secondImage = new ImageView(context);
		secondImage.setImageResource(dimResId);
		this.addView(secondImage, params);
		thirdImage = new ImageView(context);
		thirdImage.setImageResource(dimResId);
		this.addView(thirdImage, params);
	}

	public void startAnimation() {
		running = true;
		// Cancelling an existing timer first means repeated starts never leave two tasks stepping
		// the same frameIndex. After this block the null check below always passes.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		if (timer == null) {
			timer = new Timer();
			LoadingAnimTask task = new LoadingAnimTask(this);
			// The first tick comes after 800 ms, so the initial state stays on screen for one full
			// period.
			timer.schedule(task, 800, 800);
		}
	}

	public void stopAnimation() {
		running = false;
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public boolean isRunning() {
		return running;

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	/**
	 * Written on the timer thread by LoadingAnimTask and read on the UI thread by updateImages. It
	 * stays within 0..2 because the task wraps 3 back to 0, and it is not reset when the animation
	 * restarts.
	 */
	int frameIndex = 0;

	/**
	 * Each frame lights exactly one image; a value outside 0..2 leaves all three images unchanged.
	 */
	final void updateImages() {
		if (frameIndex == 0) {
			firstImage.setImageResource(lightResId);
			secondImage.setImageResource(dimResId);
			thirdImage.setImageResource(dimResId);
		} else if (frameIndex == 1) {
			firstImage.setImageResource(dimResId);
			secondImage.setImageResource(lightResId);
			thirdImage.setImageResource(dimResId);
		} else if (frameIndex == 2) {
			firstImage.setImageResource(dimResId);
			secondImage.setImageResource(dimResId);
			thirdImage.setImageResource(lightResId);
		}
	}
}
