package com.pingan.wanlitong.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One line of text that runs from right to left, round and round, when it is wider than the view.
 */
public class MarqueeTextView extends TextView {

	/** Seconds the text takes to move by the view's width. */
	private float time = 1f;
	private long startTime = -1;

	public MarqueeTextView(Context context) {
		super(context);
	}

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTime(float time) {
		this.time = time;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		String text = getText().toString();
		Paint paint = getPaint();
		paint.setColor(getCurrentTextColor());
		float textWidth = paint.measureText(text);
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		if (textWidth <= width || time <= 0) {
			super.onDraw(canvas);
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (startTime < 0) {
			startTime = now;
		}
		float offset = ((now - startTime) * width / (time * 1000f)) % (textWidth + width);
		float baseline = (getHeight() - paint.descent() - paint.ascent()) / 2;
		canvas.save();
		canvas.clipRect(getPaddingLeft(), 0, getPaddingLeft() + width, getHeight());
		canvas.drawText(text, getPaddingLeft() + width - offset, baseline, paint);
		canvas.restore();
		postInvalidateOnAnimation();
	}
}
