/*
 * Compound view for title-bar icons: each constructor inflates common_title_image_button into this
 * FrameLayout and keeps its ImageView. setResId then changes that view's drawable, and TitleBar
 * uses this class for its back button and for addImageButton.
 */
package com.pingan.wanlitong.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pingan.wanlitong.R;

/**
 * 标题栏图标按钮
 * 
 */
public class TitleImageButton extends FrameLayout {

	private ImageView imageView;

	public TitleImageButton(Context context) {
		super(context);
		initView(context);
	}

	public TitleImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public TitleImageButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.common_title_image_button, this);
		imageView = (ImageView) findViewById(R.id.iv_image);
	}

	public void setResId(int resId) {
		// imageView is set by initView, which all three constructors call before anything else.
		imageView.setImageResource(resId);
	}

}
