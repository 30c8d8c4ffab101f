/*
 * Loading indicator that draws a centred background bitmap and, over it, a spinner bitmap rotated
 * by the rotation field around its own centre. Sizes come from the LoadingView styled attributes,
 * and drawing positions are computed once from them in initResources. startAnimation runs a
 * CircleLoadingTask on a Timer every 20 ms. stopAnimation and detaching from the window cancel
 * that Timer. On reattach, the timer restarts only if running is still set.
 */
package com.pingan.wanlitong.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.common.MyApplication;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

import java.util.Timer;

public class CircleLoadingView extends ImageView {

	private Paint mPaint;
	private int loadingY;
	private int loadingX;
	private int backgroundY;
	private int backgroundX;
	private int backgroundColor;
	private int width;
	private int height;
	private Bitmap backgroundBitmap;
	private Bitmap loadingBitmap;
	private float pivotX;
	private float pivotY;
	/**
	 * Angle in degrees used by onDraw. Start and stop both reset it to 0.
	 */
	int rotation = 0;

	private Matrix matrix = new Matrix();
	/**
	 * Set back to 0 only when startAnimation replaces an existing timer.
	 */
	int counter = 0;

	/**
	 * Stays true through a detach, so onAttachedToWindow can restart the animation. Only
	 * stopAnimation clears it.
	 */
	private boolean running;

	private Timer timer;

	public CircleLoadingView(Context context) {
		super(context);
		initResources(context);
	}

	public CircleLoadingView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleLoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The attribute constructors read a size. The context-only one leaves width and height at
		// 0, which onMeasure then reports.
		TypedArray array = context.obtainStyledAttributes(attrs,R.styleable.LoadingView, defStyle, 0);
		try {
			// Index 0 is the width and index 1 the height in the LoadingView styleable, both in
			// pixels and 0 when absent.
			int width = array.getDimensionPixelOffset(0,0);
			int h = array.getDimensionPixelOffset(1, 0);
			this.width = width;
			this.height = h;
		} finally {
			array.recycle();
		}
		// Must run after the size is read, because the drawing offsets are derived from width and
		// height.
		initResources(context);
	}

	private void initResources(Context context) {

		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setColor(context.getResources().getColor(R.color.wlt_login_dark_red));
		mPaint.setStrokeWidth(29f / 2);
		mPaint.setStyle(Paint.Style.STROKE);
		backgroundColor = context.getResources().getColor(R.color.transparent);

		backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wlt_loading_bg);
		loadingBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wlt_loading);

		// Centres the bitmap in the view. For example, a 100 px view with a 60 px bitmap gives an
		// offset of 20. With size 0 the offset turns negative.
		backgroundX = (width - backgroundBitmap.getWidth()) / 2;
		backgroundY = (height - backgroundBitmap.getHeight()) / 2;

		loadingX = width / 2 - loadingBitmap.getWidth() / 2;
		// The spinner is placed one density-scaled unit higher than the exact centre.
		loadingY = height / 2 - loadingBitmap.getHeight() / 2 - RequestParamsBuilder.scaleRounded(MyApplication.getDensity(),1);

		// The pivot is the spinner bitmap's own centre, relative to its top-left corner.
		pivotX = (float) loadingBitmap.getWidth() / 2;
		pivotY = (float) loadingBitmap.getHeight() / 2;
	}

	public void stopAnimation() {
		running = false;
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		rotation = 0;

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measure specs are ignored, so the parent's constraints never change the size of this
		// view.
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(backgroundColor);
		canvas.drawBitmap(backgroundBitmap, backgroundX, backgroundY, mPaint);
		// preRotate turns the bitmap about its own centre first, and the translation then moves it
		// into place. Swapping the order would swing it around the view's origin.
		matrix.setTranslate(loadingX, loadingY);
		matrix.preRotate(rotation, pivotX, pivotY);
		canvas.drawBitmap(loadingBitmap, matrix, mPaint);

	}

	public void startAnimation() {
		running = true;

		// A second call replaces the timer instead of adding one, so only one task ever drives the
		// view.
		if (timer != null) {
			timer.cancel();
			counter = 0;
			timer = null;
		}

		rotation = 0;

		if (timer == null) {

			timer = new Timer();
			CircleLoadingTask task = new CircleLoadingTask(this);
			// First run is immediate and then every 20 ms. The task runs on the Timer's own
			// thread, not the UI thread.
			timer.schedule(task, 0, 20);
		}

	}

	public boolean isRunning() {
		return running;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Resumes only an animation that was running when the view was detached. A stopped view
		// stays stopped.
		if (running && timer == null) {
			startAnimation();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Frees the timer thread while off screen. Running is left true on purpose for reattach.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDetachedFromWindow();
	}

}
