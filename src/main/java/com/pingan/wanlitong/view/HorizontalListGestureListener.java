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

	public boolean onDown(MotionEvent motionevent) {
		return owner.onDownEvent(motionevent);
	}

	public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1,
			float f, float f1) {
		return owner.onFlingEvent(motionevent, motionevent1, f, f1);
	}

	/**
	 * distanceX is positive when dragging left, so scrollX grows. Updated under the same lock as
	 * dataChanged.
	 */
	public boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1,
			float f, float f1) {
		synchronized (owner) {
			owner.scrollX = owner.scrollX + (int) f;
		}
		owner.requestLayout();
		return true;
	}

	/**
	 * Hit-tests children. Child i maps to adapter position leftViewIndex + 1 + i. Only the first
	 * hit is reported, and taps are always consumed.
	 */
	public boolean onSingleTapConfirmed(MotionEvent motionevent) {
		Rect rect = new Rect();
		for (int i = 0; i < owner.getChildCount(); i++) {
			View view = owner.getChildAt(i);
			int j = view.getLeft();
			int k = view.getRight();
			rect.set(j, view.getTop(), k, view.getBottom());
			if (rect.contains((int) motionevent.getX(), (int) motionevent.getY())) {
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

		return true;
	}
}
