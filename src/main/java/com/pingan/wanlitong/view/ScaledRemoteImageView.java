/*
 * Gives a RemoteImageView a height tied to its width by two ratio scales, which come from the
 * scaledLayout attributes or the setters. Each setter requests layout, so a new ratio takes effect
 * on the next measure. Scaling applies only while both scales are positive.
 */
package com.pingan.wanlitong.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.pingan.wanlitong.R;

/**
 * 按比例缩放的网络图片: 高度 = 宽度 * heightScale / widthScale.
 */
public class ScaledRemoteImageView extends RemoteImageView {

	private int widthScale;
	private int heightScale;

	public ScaledRemoteImageView(Context context) {
		super(context);
	}

	public ScaledRemoteImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.scaledLayout);
		widthScale = arr.getInt(R.styleable.scaledLayout_widthScale, 0);
		heightScale = arr.getInt(R.styleable.scaledLayout_heightScale, 0);
		arr.recycle();
	}

	/**
	 * If only one scale is positive, the view stays unscaled.
	 */
	public void setWidthScale(int widthScale) {
		this.widthScale = widthScale;
		requestLayout();
	}

	public void setHeightScale(int heightScale) {
		this.heightScale = heightScale;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Without both scales the image measures as a plain RemoteImageView.
		if (widthScale > 0 && heightScale > 0) {
			// Multiplying before dividing keeps small ratios: e.g. 300 px wide with widthScale 4
			// and heightScale 3 gives 900 / 4 = 225, and any fraction is dropped.
			int height = MeasureSpec.getSize(widthMeasureSpec) * heightScale / widthScale;
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
