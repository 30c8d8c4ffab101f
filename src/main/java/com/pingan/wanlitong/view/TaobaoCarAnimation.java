/*
 * Plays a car animation from one sprite strip of equal frames laid side by side. A background
 * runner thread advances offset and posts redraws, and each draw clips to a single frame. stop
 * ends the loop and releases the bitmap.
 */
package com.pingan.wanlitong.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pingan.wanlitong.R;

public class TaobaoCarAnimation extends ImageView{
	
	private Bitmap bitmap;
	
	/**
	 * Frame index, written by the runner thread and read in onDraw.
	 */
	int offset = 0;
	
	boolean running = true;
	
	/**
	 * The strip's width is split into this many equal frames.
	 */
	int frameCount = 17;
	
	public TaobaoCarAnimation(Context context) {
		super(context);
		initBitmap(context);
	}

	public TaobaoCarAnimation(Context context, AttributeSet attrs) {
		super(context, attrs);
		initBitmap(context);
	}

	public TaobaoCarAnimation(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initBitmap(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Sized to one frame and ignoring the measure specs, e.g. a 1700 px strip gives a 100 px
		// width.
		setMeasuredDimension(bitmap.getWidth() / frameCount, bitmap.getHeight());
	}
	
	private void initBitmap(Context context) {
		bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.taobao_car_icon);
		// The runner thread starts in every constructor and loops until stop clears running.
		new Thread(new CarAnimationRunner(this)) .start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if (bitmap != null) {
			int bitmapWidth  = bitmap.getWidth();
			int bitmapHeight = bitmap.getHeight();
			canvas.clipRect(0, 0, bitmapWidth / frameCount, bitmapHeight);
			// Shifts the strip left so the current frame lands in the clip, e.g. offset 3 at 100
			// px draws at x -300.
			canvas.drawBitmap(bitmap, -offset * (bitmapWidth / frameCount), 0, null);
		}
	}
	
	public void stop() {
		running = false;
		if (bitmap != null) {
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}
			bitmap = null;
		}
	}
	
}
