package com.pingan.wanlitong.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 标题栏文字按钮
 */
public class TitleButton extends TextView {

	public TitleButton(Context context) {
		this(context, null);
	}

	public TitleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
		setPadding(padding, 0, padding, 0);
		setTextColor(0xffffffff);
		setTextSize(16);
		// where the app gives the button no word (person info's save), it reads 确定
		setHint("确定");
		setHintTextColor(0xffffffff);
	}

	/** A disabled button is shown faded. */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		setAlpha(enabled ? 1f : 0.5f);
	}
}
