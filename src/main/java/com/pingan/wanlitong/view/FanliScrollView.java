/*
 * A ScrollView that never intercepts touches landing above topLimit, which is set through
 * setTopLimit.
 */
package com.pingan.wanlitong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 自定义ScrollView <br>
 * <br>
 * 顶部限制：当用户点击顶部限制位置以上区域的时候，不会触发ScrollView的上下滚动行为
 * 
 */
public class FanliScrollView extends ScrollView {

	// 触发禁止滚动行为的限制位置
	private int topLimit;

	public FanliScrollView(Context context) {
		super(context);
	}

	public FanliScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FanliScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void setTopLimit(int limit) {
		this.topLimit = limit;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		// topLimit is in content coordinates, so subtracting the scroll gives its on-screen y:
		// with topLimit 200 and scrollY 50, touches at y < 150 go to the children untouched.
		if (e.getY() < (this.topLimit - this.getScrollY())) {
			return false;
		}
		return super.onInterceptTouchEvent(e);
	}
}
