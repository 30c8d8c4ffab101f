/*
 * ViewPager whose swiping can be switched off: while isTouchable is false, both touch methods
 * return false without calling the ViewPager code, so the pager neither scrolls nor intercepts
 * touches.
 */
package com.pingan.wanlitong.business.welcome;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPageWelcome extends ViewPager {
	
	private boolean isTouchable = true;

	public MyViewPageWelcome(Context context) {
		super(context);
	}

	public MyViewPageWelcome(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setIsTouchable(boolean touchable) {
		this.isTouchable = touchable;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return isTouchable ?super.onTouchEvent(event):false;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return isTouchable ?super.onInterceptTouchEvent(ev):false;
	}

}
