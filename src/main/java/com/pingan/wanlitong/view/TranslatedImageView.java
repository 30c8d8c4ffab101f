package com.pingan.wanlitong.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pingan.wanlitong.R;

/**
 * Progress picture: only the leading part, scale (0..1) of its width, is shown; the picture is
 * moved left by the rest.
 */
public class TranslatedImageView extends ImageView {

	private float scale = 1f;

	public TranslatedImageView(Context context) {
		super(context);
	}

	public TranslatedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.translatedImageView);
		scale = arr.getFloat(R.styleable.translatedImageView_translatedScale, 1f);
		arr.recycle();
	}

	public void setScale(float scale) {
		this.scale = Math.max(0f, Math.min(1f, scale));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		canvas.translate(-(1f - scale) * getWidth(), 0);
		super.onDraw(canvas);
		canvas.restore();
	}
}
