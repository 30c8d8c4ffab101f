/*
 * A Gallery that turns each fling into a single DPAD key step, so one fling moves one position at
 * any speed. It also notifies SwipeListeners of long right-to-left flings. Scrolls get an extra 15
 * px when the finger lifts.
 */
package com.pingan.wanlitong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Gallery;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * com.pingan.wanlitong.view
 * MyGallery : 
 *      自定义的图片阅览控件
 * </pre>
 *
 */
public class MyGallery extends Gallery {
	/**
	 * -1 means not yet read; it is filled from the default display on the first leftward fling.
	 */
	private int displayWidth = -1;
	private List<SwipeListener> listeners;

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		listeners = new ArrayList<SwipeListener>();
		setAnimationDuration(500);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		int keyCode;
		if (e2.getX() > e1.getX()) {
			keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
		} else {
			if (displayWidth == -1) {
				WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
				displayWidth = wm.getDefaultDisplay().getWidth();
			}

			// 左滑动到右边图片
			if (e1.getX() - e2.getX() - displayWidth / 4 > 0) {
				for (SwipeListener swipelistener : listeners) {
					swipelistener.onSwipe();
				}
			}
			keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
		}

		// The Gallery's own fling is never called; the key event moves the selection by one
		// position instead.
		this.onKeyDown(keyCode, null);
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// 手指抬起时加大滚动距离
		if (e2.getAction() == MotionEvent.ACTION_UP) {
			// Pushes the distance 15 px further in the direction it already points.
			if (distanceX > 0) {
				distanceX += 15;
			} else {
				distanceX -= 15;
			}
		}
		return super.onScroll(e1, e2, distanceX, distanceY);
	}

	public interface SwipeListener {
		public void onSwipe();
	}
}
