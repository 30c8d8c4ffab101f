package com.pingan.wanlitong.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pingan.wanlitong.common.MyApplication;

/***
 * 
 * 自适应 全屏宽度缩放（高度不变形）
 * 
 */
public class FullScreenImageView extends ImageView {

	private final Matrix matrix = new Matrix();

	public FullScreenImageView(Context context) {
		super(context);
		fitToScreen();
	}
	public FullScreenImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		fitToScreen();
	}
	public FullScreenImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		fitToScreen();
	}

	/**
	 * Runs from the constructors; the matrix is only set when a drawable is already set (for
	 * example from the src attribute).
	 */
	private void fitToScreen() {
		setScaleType(ScaleType.MATRIX);

		Drawable d = getDrawable();
		if (d == null) {
			return;
		}
		int screenW = MyApplication.getScreenWidth();// 屏幕的宽度
		float drawableW = d.getIntrinsicWidth();
		// Uniform scale to screen width keeps the aspect ratio; for example, a 1080 px screen and
		// a 540 px drawable give 2.0.
		float s = ((float)screenW)/drawableW;//需要放大的倍数

		matrix.setScale(s, s);
		setImageMatrix(matrix);
	}
}
