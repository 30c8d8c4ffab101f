/*
 * Draws a ring-shaped spinner: a gray outer disc, a white inner disc, an orange 70-degree wedge
 * whose start angle is num times 5 degrees, and a gray centre dot on top. start resets num and
 * schedules a LoadingTimerTask every 20 ms on a new Timer, and stop cancels it. Detaching cancels
 * the timer but leaves running set, so reattaching calls start again. Sizes come from the
 * styleable's first two dimensions, and the radii derive from the width.
 */
package com.pingan.wanlitong.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pingan.wanlitong.R;

import java.util.Timer;

public class LoadingView extends ImageView {
	// 圆环宽高, 外圆半径
	private int width, height, outerRadius;
	// 圆环内环半径，中心圆半径
	private int innerRadius, dotRadius;
	private Paint grayPaint, whitePaint, orangePaint;
	private RectF arcRect;
	private boolean running;
	private Timer timer;
	/**
	 * Step counter for the wedge angle; start and stop both reset it to 0.
	 */
	int num = 0;

	/**
	 * Only the attribute constructors set sizes; the context-only one leaves them at 0, so the view
	 * measures 0x0.
	 */
	public LoadingView(Context context) {
		super(context);
		initPaints(context);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.LoadingView, defStyle, 0);
		try {
			width = typedArray.getDimensionPixelOffset(0, 0);
			height = typedArray.getDimensionPixelOffset(1, 0);
			// The radii follow from the width only. Example: a width of 100 gives outer 50, inner
			// 37 (integer division of 150 by 4) and dot 25.
			outerRadius = width / 2;
			innerRadius = outerRadius * 3 / 4;
			dotRadius = outerRadius / 2;
		} finally {
			typedArray.recycle();
		}
		initPaints(context);
	}

	@SuppressWarnings("deprecation")
	private void initPaints(Context context) {
		grayPaint = new Paint();
		grayPaint.setAntiAlias(true);
		grayPaint.setColor(context.getResources().getColor(R.color.loading_gray));
		whitePaint = new Paint();
		whitePaint.setAntiAlias(true);
		whitePaint.setColor(context.getResources().getColor(R.color.loading_white));
		orangePaint = new Paint();
		orangePaint.setAntiAlias(true);
		orangePaint.setColor(context.getResources().getColor(R.color.loading_orange));
		// The square is inset by outerRadius minus innerRadius on each side, so the wedge fills
		// the white disc; width and height of 100 give an inset of 13, from 13,13 to 87,87. It
		// reads the fields as they stand, so the attribute constructor must compute the radii
		// before calling this.
		arcRect = new RectF(outerRadius - innerRadius, outerRadius
				- innerRadius, width - (outerRadius - innerRadius), height
				- (outerRadius - innerRadius));
	}

	public void start() {
		running = true;

		// Cancelling any existing timer first means repeated start calls never leave two tasks
		// firing.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		num = 0;
		if (timer == null) {
			timer = new Timer();
			LoadingTimerTask task = new LoadingTimerTask(this);
			timer.schedule(task, 0, 20);
		}

	}

	public void stop() {
		running = false;
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		num = 0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the parent's specs and always reports the attribute size.
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawCircle(width / 2, height / 2, outerRadius, grayPaint);
		canvas.drawCircle(width / 2, height / 2, innerRadius, whitePaint);
		// Each step of num by 1 turns the wedge 5 degrees clockwise.
		canvas.drawArc(arcRect, num * 5, 70, true, orangePaint);
		// Drawn last, so the centre dot covers the wedge's point.
		canvas.drawCircle(width / 2, height / 2, dotRadius, grayPaint);
	}

	public boolean isRunning() {
		return running;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restarts only if the view was running when it left the window.
		if (running && timer == null) {
			start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDetachedFromWindow();
	}
}
