/*
 * Draws one extra header view over the list, outside the adapter's rows, placed according to a
 * PinnedHeadListAdapter. The header is measured in onMeasure, put at the top in onLayout and moved
 * by controlPinnedHeaderLocation. dispatchDraw draws it after the rows so it covers them. The list
 * itself calls controlPinnedHeaderLocation only from onLayout, with the first visible position; it
 * is public so it can also be called with other positions.
 */
package com.pingan.wanlitong.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.pingan.wanlitong.adapter.PinnedHeadListAdapter;

/**
 * List whose group title (the first letter of a city list) stays pinned at the top; the next
 * group's title pushes it up and out.
 */
public class PinnedHeaderListView extends ListView {

	/**
	 * The header is not added as a child, so the list measures, lays out and draws it by hand.
	 */
	private View headerView;
	/**
	 * controlPinnedHeaderLocation sets this flag and dispatchDraw reads it.
	 */
	private boolean headerVisible;
	private int headerWidth;
	private int headerHeight;

	public PinnedHeaderListView(Context context) {
		super(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setPinnedHeader(View view) {
		headerView = view;
		if (headerView != null) {
			setFadingEdgeLength(0);
		}
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null) {
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = headerView.getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (headerView != null) {
			headerView.layout(0, 0, headerWidth, headerHeight);
			controlPinnedHeaderLocation(getFirstVisiblePosition());
		}
	}

	/** Places the pinned title for the group of the first visible row. */
	public void controlPinnedHeaderLocation(int position) {
		ListAdapter adapter = getAdapter();
		// Added header or footer views wrap the adapter in a HeaderViewListAdapter, so it is
		// unwrapped before the instanceof check.
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		if (headerView == null || !(adapter instanceof PinnedHeadListAdapter)) {
			headerVisible = false;
			return;
		}
		PinnedHeadListAdapter pinned = (PinnedHeadListAdapter) adapter;
		switch (pinned.getPinnedHeaderState(position)) {
		case PinnedHeadListAdapter.PINNED_HEADER_VISIBLE:
			pinned.configurePinnedHeader(headerView, position, 255);
			// The header is laid out again only when it has moved away from the top.
			if (headerView.getTop() != 0) {
				headerView.layout(0, 0, headerWidth, headerHeight);
			}
			headerVisible = true;
			break;
		case PinnedHeadListAdapter.PINNED_HEADER_PUSHED_UP:
			View firstView = getChildAt(0);
			// When the first row's bottom rises above the header's height, the header moves up
			// with it; e.g. a 40 px header and a bottom at 25 give y = -15. At 40 or more, y stays
			// 0.
			int bottom = firstView == null ? headerHeight : firstView.getBottom();
			int y = bottom < headerHeight ? bottom - headerHeight : 0;
			pinned.configurePinnedHeader(headerView, position, 255);
			if (headerView.getTop() != y) {
				headerView.layout(0, y, headerWidth, headerHeight + y);
			}
			headerVisible = true;
			break;
		// Any other state hides the header.
		default:
			headerVisible = false;
			break;
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerVisible) {
			// The header is drawn after the rows, so it lies over them.
			drawChild(canvas, headerView, getDrawingTime());
		}
	}
}
