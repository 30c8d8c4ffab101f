/*
 * Gallery for an auto-rotating banner whose rotation is driven from outside. Each run of the
 * GalleryTask from getGalleryTask posts the configured callback to the configured handler, but
 * only while the task's running flag is true. Touch scrolling clears that flag. A fling starts a
 * three-second timer whose finish sets it again, and the fling moves exactly one item through
 * onKeyDown rather than flinging freely. Both gestures do nothing unless a FlingGuard is set and
 * reports unlocked.
 */
package com.pingan.common.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class AdImageGallery extends Gallery {
	// 自动滚动计时器
	private CountDownTimer autoScrollTimer;

	private Handler autoGalleryHandler;

	private Runnable callback = null;

	private final GalleryTask galleryTask = new GalleryTask();

	private FlingGuard flingGuard = null;
	
	public AdImageGallery(Context context) {
		super(context);
	}

	public AdImageGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdImageGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// With no guard or a locked guard the fling is still consumed by returning true, so the
		// gallery does not move.
		if (flingGuard != null && flingGuard.isLocked() == false) {
			// 设置一个滑动事件，计数器3秒后，恢复轮播事件.
			if (autoScrollTimer != null) {
				autoScrollTimer.cancel();
			}

			// A fresh 3000 ms timer replaces any pending one, so rapid flings keep pushing the
			// resume back; the 1000 ms tick does nothing.
			autoScrollTimer = new AutoScrollTimer(3000, 1000);
			autoScrollTimer.start();

			// A finger moving right, for example from x=100 to x=300, maps to DPAD_LEFT and so to
			// the previous item.
			onKeyDown(isFlingRight(e1, e2) ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
		}
		return true;
	}

	private boolean isFlingRight(MotionEvent e1, MotionEvent e2) {
		// 当现在的点击事件横坐标大于之前的点击事件的横坐标时.
		return e2.getX() > e1.getX();
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// 只要滚动图片,就会执行该方法
		// 设置一个滑动事件，取消自动轮播事件
		if (flingGuard != null && flingGuard.isLocked() == false) {
			// A scroll alone never restarts rotation; the flag stays false until a later fling's
			// timer finishes.
			galleryTask.running = false;
			return super.onScroll(e1, e2, distanceX, distanceY);
		}
		return true;
	}

	class AutoScrollTimer extends CountDownTimer {

		public AutoScrollTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			galleryTask.running = true;
		}

		@Override
		public void onTick(long millisUntilFinished) {

		}

	}

	public void setAutoGalleryHandler(Handler handler) {
		this.autoGalleryHandler = handler;
	}

	public void setCallback(Runnable callback) {
		this.callback = callback;
	}

	/**
	 * 设置锁定判断，未设置或锁定时忽略滑动
	 * 
	 * @param flingGuard
	 */
	public void setiFling(FlingGuard flingGuard) {
		this.flingGuard = flingGuard;
	}

	public interface FlingGuard {
		public boolean isLocked();
	}

	public GalleryTask getGalleryTask() {
		return galleryTask;
	}

	public class GalleryTask implements Runnable {
		/**
		 * Volatile, so a change made by the gesture handlers is visible to whichever thread calls
		 * run.
		 */
		volatile boolean running = true;
		@Override
		public void run() {
			if (running) {
				try {
					// Without a handler each run is a no-op.
					if (autoGalleryHandler != null) {
						// 执行继承了Runnable的对象
						autoGalleryHandler.post(callback);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// In touch mode, which is where flings arrive, every key goes to Gallery; otherwise only
		// centre and enter do.
		if (isInTouchMode() == true) {
			result = super.onKeyDown(keyCode, event);
		} else {
			switch (keyCode) {
				case KeyEvent.KEYCODE_DPAD_CENTER:
				case KeyEvent.KEYCODE_ENTER:
					result = super.onKeyDown(keyCode, event);
					break;
			}
		}
		return result;
	}
}
