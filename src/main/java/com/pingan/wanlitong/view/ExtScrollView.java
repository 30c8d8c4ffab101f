/*
 * A ScrollView that does not intercept touches lying above a set content position, leaving them to
 * its children.
 */
package com.pingan.wanlitong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ExtScrollView extends ScrollView {

	private int position;
	
	public ExtScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ExtScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExtScrollView(Context context) {
		super(context);	
	}
	
	/*
	 * 触摸点位于设置的位置之上时不拦截事件
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// position is in content coordinates and getY is relative to the view, so subtracting the
		// scroll offset compares like with like. Example: with position 200 and a scroll of 50,
		// touches with y below 150 are not intercepted.
		if(ev.getY() < position - getScrollY()){
			return false;
		}else{
			return super.onInterceptTouchEvent(ev);
		}
	}

	/**
	 * 设置需要滑动的控件位置，并根据该位置判断是否执行{@link #onInterceptTouchEvent(MotionEvent)}中的操作。
	 * @param position
	 */
	public void setPosition(int position) {
		this.position = position;
	}
}
