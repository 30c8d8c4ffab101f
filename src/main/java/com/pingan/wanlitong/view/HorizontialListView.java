/*
 * Lays the adapter's views out in a row and scrolls them horizontally. Each layout pass compares
 * scrollX, the wanted offset, with currentX, the offset last drawn, and their difference dx drives
 * three steps. First, views that left the screen are moved into removedViewQueue. Next, adapter
 * views are added at either end, reusing queued views as convertView. Last, all children are
 * placed. Flings drive a Scroller whose position becomes scrollX on each pass, and a data change
 * makes the next pass rebuild every child at the old offset.
 */
package com.pingan.wanlitong.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 横向列表: the adapter's views side by side, scrolled and flung horizontally; views that leave
 * the screen are reused.
 */
public class HorizontialListView extends AdapterView<ListAdapter> {

	ListAdapter adapter;
	/**
	 * leftViewIndex is the adapter position just before the first shown view, and rightViewIndex
	 * is the position just after the last one.
	 */
	int leftViewIndex = -1;
	private int rightViewIndex = 0;
	private int currentX;
	int scrollX;
	/**
	 * Stays unbounded until the last adapter item has been added; after that it holds the largest
	 * allowed scrollX.
	 */
	private int maxX = Integer.MAX_VALUE;
	/**
	 * The left edge of the first child, relative to this view; it is zero or negative once items
	 * have scrolled off.
	 */
	private int displayOffset = 0;
	private Scroller scroller;
	private GestureDetector gesture;
	private final Queue<View> removedViewQueue = new LinkedList<View>();
	OnItemSelectedListener onItemSelectedListener;
	OnItemClickListener onItemClickListener;
	boolean dataChanged = false;
	private final DataSetObserver dataObserver = new DataObserver(this);

	public HorizontialListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private synchronized void initView() {
		leftViewIndex = -1;
		rightViewIndex = 0;
		displayOffset = 0;
		currentX = 0;
		scrollX = 0;
		maxX = Integer.MAX_VALUE;
		scroller = new Scroller(getContext());
		gesture = new GestureDetector(getContext(), new HorizontalListGestureListener(this));
	}

	@Override
	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		onItemSelectedListener = listener;
	}

	@Override
	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		this.adapter.registerDataSetObserver(dataObserver);
		reset();
	}

	synchronized void reset() {
		initView();
		removeAllViewsInLayout();
		requestLayout();
	}

	@Override
	public void setSelection(int position) {
	}

	private void addAndMeasureChild(View child, int viewPos) {
		LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		}
		addViewInLayout(child, viewPos, params, true);
		// Children are measured at most as large as this view, so a child can never be wider than
		// the screen.
		child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
	}

	@Override
	protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		// After a data change all children are dropped and the old offset becomes the target, so
		// the visible items are fetched again from the adapter.
		if (dataChanged) {
			int oldCurrentX = currentX;
			initView();
			removeAllViewsInLayout();
			scrollX = oldCurrentX;
			dataChanged = false;
		}
		// While a fling is running, its current position replaces scrollX.
		if (scroller.computeScrollOffset()) {
			scrollX = scroller.getCurrX();
		}
		// Clamping at 0 and maxX also stops the fling, so it cannot run past either end.
		if (scrollX <= 0) {
			scrollX = 0;
			scroller.forceFinished(true);
		}
		if (scrollX >= maxX) {
			scrollX = maxX;
			scroller.forceFinished(true);
		}
		// Example: with currentX 0 and scrollX 30, dx is -30, so every child moves 30 px to the
		// left.
		int dx = currentX - scrollX;
		removeNonVisibleItems(dx);
		fillList(dx);
		positionItems(dx);
		currentX = scrollX;
		if (!scroller.isFinished()) {
			// While the scroller is still running, a runnable is posted to this view so that later
			// passes keep moving the list.
			post(new RequestLayoutRunnable(this));
		}
	}

	private void fillList(int dx) {
		int edge = 0;
		View child = getChildAt(getChildCount() - 1);
		if (child != null) {
			edge = child.getRight();
		}
		fillListRight(edge, dx);
		edge = 0;
		child = getChildAt(0);
		if (child != null) {
			edge = child.getLeft();
		}
		fillListLeft(edge, dx);
	}

	private void fillListRight(int rightEdge, int dx) {
		while (rightEdge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
			View child = adapter.getView(rightViewIndex, removedViewQueue.poll(), this);
			addAndMeasureChild(child, -1);
			rightEdge += child.getMeasuredWidth();
			if (rightViewIndex == adapter.getCount() - 1) {
				// Example: width 480, currentX 0 and the last item's right edge at 1000 give maxX
				// 520; a right edge of 300 would give -180, which is clamped to 0 below.
				maxX = currentX + rightEdge - getWidth();
			}
			if (maxX < 0) {
				maxX = 0;
			}
			rightViewIndex++;
		}
	}

	private void fillListLeft(int leftEdge, int dx) {
		while (leftEdge + dx > 0 && leftViewIndex >= 0) {
			View child = adapter.getView(leftViewIndex, removedViewQueue.poll(), this);
			// Inserted at index 0 so the children stay in adapter order; displayOffset moves left
			// by the child's width so that positionItems starts from the new first child.
			addAndMeasureChild(child, 0);
			leftEdge -= child.getMeasuredWidth();
			leftViewIndex--;
			displayOffset -= child.getMeasuredWidth();
		}
	}

	private void removeNonVisibleItems(int dx) {
		View child = getChildAt(0);
		while (child != null && child.getRight() + dx <= 0) {
			// Adding the removed child's width keeps the next child's left edge where it was.
			displayOffset += child.getMeasuredWidth();
			removedViewQueue.offer(child);
			removeViewInLayout(child);
			leftViewIndex++;
			child = getChildAt(0);
		}
		child = getChildAt(getChildCount() - 1);
		while (child != null && child.getLeft() + dx >= getWidth()) {
			removedViewQueue.offer(child);
			removeViewInLayout(child);
			rightViewIndex--;
			child = getChildAt(getChildCount() - 1);
		}
	}

	private void positionItems(int dx) {
		if (getChildCount() > 0) {
			displayOffset += dx;
			int left = displayOffset;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				int childWidth = child.getMeasuredWidth();
				child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
				// Each child's right padding is added to the step, so it also acts as a gap before
				// the next child.
				left += childWidth + child.getPaddingRight();
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = super.dispatchTouchEvent(ev);
		// Both the children and the gesture detector see every event, and the result is true if
		// either one handled it.
		handled |= gesture.onTouchEvent(ev);
		return handled;
	}

	boolean onFlingEvent(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		synchronized (this) {
			// The velocity is negated, so a leftward swipe (negative velocity) raises scrollX; the
			// fling stays within 0..maxX.
			scroller.fling(scrollX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
		}
		requestLayout();
		return true;
	}

	boolean onDownEvent(MotionEvent e) {
		// A touch-down stops any fling that is still running.
		scroller.forceFinished(true);
		return true;
	}
}
