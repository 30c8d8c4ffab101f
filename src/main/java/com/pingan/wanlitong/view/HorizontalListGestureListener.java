/*
 * Routes gestures for HorizontialListView. Down and fling events go to the view's own handlers,
 * and scrolling adds to its scrollX before requesting a layout. A confirmed tap finds the child
 * under the touch point and reports it to the item click and selection listeners.
 */
package com.pingan.wanlitong.view;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalListGestureListener extends GestureDetector.SimpleOnGestureListener {

	final HorizontialListView owner;

	HorizontalListGestureListener(HorizontialListView horizontiallistview) {
		owner = horizontiallistview;
	}

	public boolean onDown(MotionEvent e) {
		return owner.onDownEvent(e);
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		return owner.onFlingEvent(e1, e2, velocityX, velocityY);
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		// Updated under the view's lock, the same lock DataObserver takes; a finger moving left
		// gives a positive distanceX and raises scrollX.
		synchronized (owner) {
			owner.scrollX = owner.scrollX + (int) distanceX;
		}
		owner.requestLayout();
		return true;
	}

	public boolean onSingleTapConfirmed(MotionEvent e) {
		Rect rect = new Rect();
		for (int i = 0; i < owner.getChildCount(); i++) {
			View view = owner.getChildAt(i);
			int left = view.getLeft();
			int right = view.getRight();
			rect.set(left, view.getTop(), right, view.getBottom());
			// The adapter position is leftViewIndex + 1 + child index, e.g. leftViewIndex -1 and
			// child i=2 give 2. Only the first child hit is reported.
			if (rect.contains((int) e.getX(), (int) e.getY())) {
				if (owner.onItemClickListener != null) {
					owner.onItemClickListener.onItemClick(
							owner,
							view,
							owner.leftViewIndex + 1 + i,
							owner.adapter.getItemId(owner.leftViewIndex + 1 + i));
				}
				if (owner.onItemSelectedListener != null) {
					owner.onItemSelectedListener.onItemSelected(
							owner,
							view,
							owner.leftViewIndex + 1 + i,
							owner.adapter.getItemId(owner.leftViewIndex + 1 + i));
				}
				break;
			}
		}

		// Consumes the tap even when no child contains the point.
		return true;
	}
}
