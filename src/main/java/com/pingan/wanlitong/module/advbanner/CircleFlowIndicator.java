package com.pingan.wanlitong.module.advbanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots under a ViewFlow, one per banner; the dot of the shown banner is filled.
 */
public class CircleFlowIndicator extends View implements FlowIndicator {

	/** Look of the dots: white on a banner picture, grey on the discover page. */
	public enum BannerType {
		NORMAL_BANNER, DISCOVER_BANNER
	}

	private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int count;
	private int current;
	private float radius;

	public CircleFlowIndicator(Context context) {
		this(context, null);
	}

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		radius = 3 * context.getResources().getDisplayMetrics().density;
		setBannerType(BannerType.NORMAL_BANNER);
	}

	public void setIndicatorCount(int count) {
		this.count = count;
		requestLayout();
		invalidate();
	}

	public void setBannerType(BannerType type) {
		if (type == BannerType.DISCOVER_BANNER) {
			activePaint.setColor(0xffe8453c);
			inactivePaint.setColor(0xffcccccc);
		} else {
			activePaint.setColor(0xffffffff);
			inactivePaint.setColor(0x80ffffff);
		}
		invalidate();
	}

	@Override
	public void setViewFlow(ViewFlow view) {
		invalidate();
	}

	@Override
	public void onScrolled(int h, int v, int oldh, int oldv) {
	}

	@Override
	public void onSwitched(View view, int position) {
		current = count > 0 ? position % count : 0;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
				? MeasureSpec.getSize(widthMeasureSpec) : (int) (count * radius * 4 + getPaddingLeft() + getPaddingRight());
		int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
				? MeasureSpec.getSize(heightMeasureSpec) : (int) (radius * 2 + getPaddingTop() + getPaddingBottom() + 1);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A single banner shows no dots.
		if (count <= 1) {
			return;
		}
		float step = radius * 4;
		float left = (getWidth() - step * count) / 2 + radius * 2;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * step, y, radius, i == current ? activePaint : inactivePaint);
		}
	}
}
