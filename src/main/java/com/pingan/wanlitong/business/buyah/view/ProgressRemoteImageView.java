/*
 * An ImageView that can paint a circular progress ring over its image. initPaints sets up a
 * stroked circle and a stroked arc, both sized from dimension resources, and fixes the progress
 * scale at 360. onDraw draws the image first, then draws the ring only while loading is set,
 * progress display is on and no failure is flagged. Setting a bitmap clears loading, so the ring
 * stops on the next draw.
 */
package com.pingan.wanlitong.business.buyah.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.pingan.wanlitong.R;

public class ProgressRemoteImageView extends ImageView implements ImageLoadingListener, ImageLoadingProgressListener {

	private Paint circlePaint;
	private Paint arcPaint;
	private int progress = 0;
	private int maxProgress = 0;
	/**
	 * Gates the ring in onDraw. It starts false, and setImageBitmap resets it to false.
	 */
	private boolean loading = false;
	private int circleRadius = 0;
	private int arcRadius = 0;
	private RectF arcBounds;
	private PaintFlagsDrawFilter drawFilter;
	private boolean loadFailed = false;
	private boolean showLoadingProgress = true;

	public ProgressRemoteImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	/**
	 * Runs from the constructor so that paints and radii are ready before the first onDraw. The
	 * dimension values are pixel sizes read from resources.
	 */
	private void initPaints() {
		circlePaint = new Paint();
		circlePaint.setColor(-7960939);
		circlePaint.setAntiAlias(true);
		circlePaint.setStyle(Paint.Style.STROKE);
		float circleStrokeWidth = getResources().getDimensionPixelSize(R.dimen.remote_image_view_default_circle_stroke_width);
		circlePaint.setStrokeWidth(circleStrokeWidth);
		circleRadius = getResources().getDimensionPixelSize(R.dimen.remote_image_view_default_circle_radis);

		arcPaint = new Paint();
		arcPaint.setAntiAlias(true);
		arcPaint.setStyle(Paint.Style.STROKE);
		float arcStrokeWidth = getResources().getDimensionPixelSize(R.dimen.remote_image_view_default_arc_stroke_width);
		arcPaint.setStrokeWidth(arcStrokeWidth);
		arcPaint.setColor(-4605496);
		arcRadius = getResources().getDimensionPixelSize(R.dimen.remote_image_view_default_arc_radis);
		arcBounds = new RectF();

		// The filter clears no flags and adds anti-aliasing and bitmap filtering to everything
		// drawn on the canvas after it is set.
		drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

		loading = false;
		progress = 0;
		// With maxProgress at 360, progress maps straight to degrees: a progress of 90 gives
		// 90/360*360 = 90 degrees, a quarter ring.
		maxProgress = 360;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The maxProgress > 0 check keeps the division below from dividing by zero, and a negative
		// progress draws nothing.
		if (showLoadingProgress && !loadFailed && loading && progress >= 0 && maxProgress > 0) {
			canvas.setDrawFilter(drawFilter);
			int centerX = getWidth() / 2;
			int centerY = getHeight() / 2;
			canvas.drawCircle(centerX, centerY, circleRadius, circlePaint);
			// The arc bounds are a square with sides of 2*arcRadius, centred on the view. The same
			// RectF is refilled on each draw.
			arcBounds.left = (centerX - arcRadius);
			arcBounds.top = (centerY - arcRadius);
			arcBounds.right = (centerX + arcRadius);
			arcBounds.bottom = (centerY + arcRadius);
			// The cast comes before the division so the ratio is a float. Integer division would
			// give 0 for any progress below maxProgress.
			float arcAngle = (float) progress / maxProgress * 360f;
			// A start angle of -90 puts the arc's start at the top of the circle, a positive sweep
			// runs clockwise, and false leaves out the lines to the centre.
			canvas.drawArc(arcBounds, -90f, arcAngle, false, arcPaint);
		}
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onProgressUpdate(String imageUri, View view, int current, int total) {
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		// Clearing loading before the super call means the redraw caused by the new bitmap no
		// longer paints the ring.
		loading = false;
		super.setImageBitmap(bm);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	/**
	 * Passing false hides the ring whatever the loading state; the change shows on the next draw.
	 */
	public void setShowLoadingProgress(boolean showLoadingProgress) {
		this.showLoadingProgress = showLoadingProgress;
	}
}
