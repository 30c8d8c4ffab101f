/*
 * A horizontal scroller that pages through cards narrower than the screen, keeping the current
 * card centered with spacers of half the leftover width at both ends. Callers use the order
 * clearPages, setPageWidth, addPage for each card, addTrailingSpacer, then scrollToPage; pageCount
 * includes both spacers, so cards are indexes 1 to pageCount-2. Touch release is handled here
 * rather than by the base class: the gesture's speed and position pick the previous, current or
 * next card. With scaling on, cards shrink toward 90% as they move away from the center.
 */
package com.pingan.wanlitong.business.buyah.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pingan.wanlitong.common.MyApplication;

public class BuyahHalfScreenSlidePageView extends HorizontalScrollView {
	private OnSlidePageChangedListener slideListener;
	private int pageWidth;
	private int screenWidth;
	private int halfPageWidth;
	private LinearLayout pageContainer = null;
	int pageCount = 0;
	private int currentPage = 0;
	/**
	 * Page waiting to be shown once layout has run; -1 means none.
	 */
	int requestedPage = -1;
	/**
	 * Reset whenever children change, so scroll requests wait for a layout that knows the
	 * children's positions.
	 */
	private boolean laidOut = false;
	private Rect scrollBounds = null;
	private VelocityTracker velocityTracker = null;
	private int minFlingVelocity = 0;
	private int maxFlingVelocity = 0;
	private boolean scaleable = false;

	public BuyahHalfScreenSlidePageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public BuyahHalfScreenSlidePageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public BuyahHalfScreenSlidePageView(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		ViewConfiguration configuration = ViewConfiguration.get(getContext());
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
		pageContainer = new LinearLayout(getContext());
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(pageContainer, layoutParams);
		screenWidth = MyApplication.getScreenWidth();
		pageWidth = screenWidth;
		halfPageWidth = pageWidth >> 1;
		scrollBounds = new Rect();
		setHorizontalScrollBarEnabled(false);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scaleable) {
			updateScales(l);
		}
	}

	public void setPageWidth(int width) {
		pageWidth = width;
		halfPageWidth = pageWidth >> 1;
		// 在头部加上页面余留宽度大小空间。
		int padding = (screenWidth - pageWidth) / 2;
		// Leading spacer of half the leftover width. Example: a 1080 px screen with 788 px pages
		// gives a 146 px spacer, so a card placed after it sits centered.
		View view = new View(getContext());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				padding, -1);
		view.setLayoutParams(layoutParams);
		addPageView(view);
	}

	public void addTrailingSpacer() {
		int padding = (screenWidth - pageWidth) / 2;
		View view = new View(getContext());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				padding, -1);
		view.setLayoutParams(layoutParams);
		addPageView(view);
	}

	public void addPage(View view) {
		laidOut = false;
		pageCount++;
		// With scaling on, the card is wrapped so updateScales can find it as a
		// ScalableRelativeLayout child.
		if (scaleable) {
			ScalableRelativeLayout scalableRelativeLayout = new ScalableRelativeLayout(
					getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					pageWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			pageContainer.addView(scalableRelativeLayout, params);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(pageWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
			scalableRelativeLayout.addView(view, layoutParams);
		} else {
			LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(
					pageWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			view.setLayoutParams(infoParams);
			pageContainer.addView(view);
		}
	}

	private void addPageView(View view) {
		laidOut = false;
		pageCount++;
		pageContainer.addView(view);
	}

	public void clearPages() {
		laidOut = false;
		pageCount = 0;
		currentPage = 0;
		pageContainer.removeAllViews();
	}

	public void scrollToPage(int index, boolean animate) {
		// Out-of-range indexes are ignored; before the first layout the index is only stored, and
		// onLayout posts the scroll later.
		if (index < 0 || index >= pageCount)
			return;
		if (laidOut) {
			scrollToPageInternal(index, animate);
		} else {
			requestedPage = index;
		}
	}

	/**
	 * Index 0 and pageCount-1 are the spacers, so only card indexes scroll, and goToPreviousPage
	 * on the first card or goToNextPage on the last does nothing.
	 */
	final void scrollToPageInternal(int index, boolean animate) {
		// 第0页代表头部的padding，所以该页的展示需要加一，同理尾部的也要加一
		if (index < 1 || index >= pageCount - 1) {
			return;
		}
		// 在中间位置
		scrollBounds.left = (index - 1) * pageWidth;
		// Showing this screen-wide rectangle of the container puts the card at x = padding.
		// Example: page 2 with 788 px pages gives left 788, while the card starts at 146 + 788 =
		// 934, so it appears 146 px from the left edge.
		scrollBounds.right = scrollBounds.left + screenWidth;
		scrollBounds.top = 0;
		scrollBounds.bottom = getHeight();
		// A zero height before layout would give an empty rectangle, so at least 1 px is kept.
		if (scrollBounds.bottom < 1)
			scrollBounds.bottom = 1;
		requestChildRectangleOnScreen(pageContainer, scrollBounds, animate);
		if (currentPage != index) {
			currentPage = index;
			if (slideListener != null) {
				slideListener.onPageChanged(currentPage);
			}
		}
	}

	private void setPageIndex(int index) {
		scrollToPageInternal(index, false);
	}

	private void goToPreviousPage() {
		setPageIndex(currentPage - 1);
	}

	private void goToNextPage() {
		setPageIndex(currentPage + 1);
	}

	private void goToCurrentPage() {
		setPageIndex(currentPage);
	}

	public int getCurrentPage() {
		return currentPage;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = true;
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		int action = event.getAction();
		// Release and cancel are not passed to the base class; the snap below replaces its
		// scrolling.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
			int velocityX = (int) velocityTracker.getXVelocity();
			// A fast swipe picks a page from which side of the current card the view sits on and
			// the swipe direction: a negative velocity means the finger moved left, toward the
			// next card, and a swipe back toward the current card returns to it.
			if (Math.abs(velocityX) > minFlingVelocity) {
				int x = getScrollX();
				if (x < 0)
					x = 0;

				int currentX = (currentPage - 1) * pageWidth;
				if (x < currentX) {
					if (velocityX < 0) {
						goToCurrentPage();
					} else {
						goToPreviousPage();
					}
				} else if (x > currentX) {
					if (velocityX < 0) {
						goToNextPage();
					} else {
						goToCurrentPage();
					}
				} else {
					if (velocityX < 0) {
						goToNextPage();
					} else {
						goToPreviousPage();
					}
				}
			} else {
				int x = getScrollX();
				// A slow release snaps by distance, more than half a page away going to that
				// neighbor. Example: current page 2 with 788 px pages gives the range 394 to 1182,
				// so a scroll of 300 goes to page 1.
				int pageStart = (currentPage - 1) * pageWidth - halfPageWidth;
				int pageEnd = (currentPage - 1) * pageWidth + halfPageWidth;
				if (x < pageStart) {
					goToPreviousPage();
				} else {
					if (x > pageEnd) {
						goToNextPage();
					} else {
						goToCurrentPage();
					}
				}
			}
			// The tracker is released after each gesture and obtained anew on the next touch.
			velocityTracker.recycle();
			velocityTracker = null;
		} else {
			result = super.onTouchEvent(event);
		}
		return result;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		laidOut = true;
		if (scaleable) {
			updateScales(getScrollX());
		}
		// Posting runs the pending scroll after this layout pass instead of during it.
		if (requestedPage >= 0 && requestedPage < pageCount) {
			post(new RequestPageRunnable(this));
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}

	public void setOnSlidePageChangedListener(OnSlidePageChangedListener listener) {
		this.slideListener = listener;
	}

	public int getRequestPage() {
		return requestedPage;
	}

	public void setPageScaleable(boolean scaleable) {
		this.scaleable = scaleable;
	}

	private void updateScales(int scrollX) {
		int padding = (screenWidth - pageWidth) / 2;
		// Each card's center distance from the screen center, in page widths and capped at 1, maps
		// to a scale from 1.0 down to 0.9; a card half a page off center gets 1 - 0.5*0.1 = 0.95.
		// Spacers and indexes past the last child fail the instanceof check and are skipped.
		for (int i = 1; i <= pageCount; i++) {
			int screenCenter = screenWidth / 2 + scrollX;
			int viewCenter = pageWidth * i + padding - halfPageWidth;
			float scale = (float) Math.abs(viewCenter - screenCenter) / pageWidth;
			View view = pageContainer.getChildAt(i);
			if (scale > 1) {
				scale = 1;
			}
			scale = 1 - scale * 0.1f;
			if (view instanceof ScalableRelativeLayout) {
				((ScalableRelativeLayout) view).setScale(scale);
			}
		}
	}

	public interface OnSlidePageChangedListener {
		public void onPageChanged(int position);
	}
}
