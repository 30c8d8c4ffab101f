/*
 * Ad carousel Gallery that works only when its adapter has more than one item. A fling restarts an
 * AdScrollTimer, moves one item through a D-pad key event, and jumps from position 0 to the size
 * of the HomeActivity's ad list. A drag turns off that activity's adAutoScroll, so setHomeActivity
 * must run before any touch.
 */
package com.pingan.wanlitong.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

import com.pingan.wanlitong.HomeActivity;

/**
 * 自定义ImageGallery，专用于轮播广告控件
 * 
 */
public class AdImageGallery extends Gallery {

	private CountDownTimer autoScrollTimer;
	boolean scrolling = false;

	HomeActivity homeActivity;

	public AdImageGallery(Context context) {
		super(context);
	}

	public AdImageGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdImageGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void setHomeActivity(HomeActivity homeActivity) {
		this.homeActivity = homeActivity;
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if ((this.getAdapter() != null) && (this.getAdapter().getCount() > 1)) {
			if (this.scrolling) {
				this.autoScrollTimer.cancel();
				this.scrolling = false;
			}

			this.autoScrollTimer = new AdScrollTimer(this);

			this.autoScrollTimer.start();

			this.scrolling = true;

			// Dragging rightwards (e2 right of e1) sends DPAD_LEFT, the previous item; dragging
			// leftwards sends DPAD_RIGHT.
			this.onKeyDown((e2.getX() > e1.getX()) ? KeyEvent.KEYCODE_DPAD_LEFT
					: KeyEvent.KEYCODE_DPAD_RIGHT, null);

			// Wraps the front: with 5 ads, landing on 0 selects position 5.
			if (this.getSelectedItemPosition() == 0) {
				this.setSelection(homeActivity.adList.items.size());
			}
		}

		// Always consumed, so Gallery's own fling never runs.
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		if ((this.getAdapter() != null) && (this.getAdapter().getCount() > 1)) {
			this.homeActivity.adAutoScroll.enabled = false;
			return super.onScroll(e1, e2, distanceX, distanceY);
		}

		return true;
	}
}
