/*
 * Sets the height from the width the parent offers, using ratio scales read from the scaledLayout
 * attributes. Both scales default to 0, which turns scaling off. The one-argument constructor
 * never sets them, so a layout built from code alone measures normally.
 */
package com.pingan.wanlitong.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.pingan.wanlitong.R;

/**
 * 按比例缩放的RelativeLayout: 高度 = 宽度 * heightScale / widthScale.
 */
public class ScaledRelativeLayout extends RelativeLayout {

	private int widthScale;
	private int heightScale;

	public ScaledRelativeLayout(Context context) {
		super(context);
	}

	public ScaledRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.scaledLayout);
		// A missing attribute reads as 0, and scaling then stays off.
		widthScale = arr.getInt(R.styleable.scaledLayout_widthScale, 0);
		heightScale = arr.getInt(R.styleable.scaledLayout_heightScale, 0);
		arr.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Without both scales the layout measures as a plain RelativeLayout.
		if (widthScale > 0 && heightScale > 0) {
			// Only the spec's size is used, whatever its mode; e.g. width 720 with widthScale 16
			// and heightScale 9 gives 405, and integer division drops any fraction.
			int height = MeasureSpec.getSize(widthMeasureSpec) * heightScale / widthScale;
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
