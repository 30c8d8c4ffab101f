/*
 * A TextView that always reports itself focused, so marquee-ellipsized text keeps scrolling even
 * when another view holds input focus.
 */
package com.pingan.wanlitong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 
 * 自定义TextView实现跑马灯效果
 *
 */
public class CustomTextView extends TextView {

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	@Override
	public boolean isFocused() {
		return true;
	}
}
