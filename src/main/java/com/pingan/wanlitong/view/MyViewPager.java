/*
 * A ViewPager whose paging can be switched off, and which lets a scrollable ViewFlow inside it
 * take horizontal drags.
 */
package com.pingan.wanlitong.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.pingan.wanlitong.module.advbanner.ViewFlow;

/**
 * <pre>
 * com.pingan.wanlitong.view
 * MyViewPager : 自定义控件
 * </pre>
 *
 */
public class MyViewPager extends ViewPager {
	
	//是否可以滚动的标识
	private boolean touchable = true;
	
	public MyViewPager(Context context) {
		super(context);
	}
	
	public MyViewPager(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	/**
	 * 设置是否可用点击
	 * @param isTouchable
	 */
	public void setIsTouchable(boolean isTouchable) {
		touchable = isTouchable;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Exceptions from the pager's own handling are caught and reported as an unhandled event.
		if(touchable){
			try {
				return super.onTouchEvent(event);
			} catch (Exception e) {
				return false;
			}
		}else {
			return false;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// When disabled it never intercepts and lets ancestors intercept again, so drags go to
		// children or parents.
		if(!touchable){
			ViewParent parent = getParent();
			if(parent != null) {
				parent.requestDisallowInterceptTouchEvent(false);
			}
			return false;
		}else{
			try {
				return super.onInterceptTouchEvent(event);
			} catch (Exception e) {
				return false;
			}
		}
	}

	/**
	 * 子控件为可滚动的ViewFlow时交由其处理滚动
	 */
	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		// Hidden children never claim the scroll.
		if (v.getVisibility() != View.VISIBLE) {
			return false;
		}
		// A scrollable ViewFlow reports that it can scroll, so the pager leaves the drag to it.
		if (v != this&& v instanceof ViewFlow) {
			if (((ViewFlow) v).isScrollable()) {
				return true;
			}
		}

		return super.canScroll(v, checkV, dx, x, y);
	}
}
