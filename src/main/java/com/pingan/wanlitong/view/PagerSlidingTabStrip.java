/*
 * Shows one tab per adapter page inside a horizontal LinearLayout and draws a line under the
 * current tab, scrolling the strip as the pager moves. setViewPager installs the inner
 * PageListener on the pager and rebuilds the tabs. That listener records the position and offset
 * that onDraw uses, scrolls the strip, and forwards each event to the delegate from
 * setOnPageChangeListener. notifyDataSetChanged reads the pager's adapter directly, so a pager
 * with an adapter must be bound first.
 */
package com.pingan.wanlitong.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tabs over a ViewPager, one per page, with a line under the current one that follows the pager
 * as it is dragged.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	/** An adapter that shows icons instead of titles. */
	public interface IconTabProvider {
		/**
		 * notifyDataSetChanged checks the pager's adapter with instanceof and, when it matches,
		 * builds ImageButton tabs from these resource ids.
		 */
		int getPageIconResId(int position);
	}

	/**
	 * This is the scroll view's only child, holding the tabs in page order, so a child index is
	 * also a page index.
	 */
	private final LinearLayout tabsContainer;
	private final PageListener pageListener = new PageListener();
	private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	ViewPager pager;
	/**
	 * This is the page at the left end of the line, from the latest onPageScrolled.
	 */
	int currentPosition = 0;
	/**
	 * This is the fraction, 0 to 1, of the way from currentPosition toward the next page.
	 */
	private float currentPositionOffset = 0f;
	private int tabCount;
	/**
	 * The size is in pixels, applied with COMPLEX_UNIT_PX.
	 */
	private int textSize = 14;
	/**
	 * This is the last x passed to scrollTo, so repeated offsets during a drag skip the call.
	 */
	private int lastScrollX = 0;
	private ViewPager.OnPageChangeListener delegatePageListener;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Fill viewport stretches the container to at least the strip's width, so the weight-1
		// tabs share it equally.
		setFillViewport(true);
		setWillNotDraw(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		rectPaint.setColor(0xffe8453c);
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		if (pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		// This takes the pager's single listener slot; other code gets page events only through
		// setOnPageChangeListener.
		pager.setOnPageChangeListener(pageListener);
		notifyDataSetChanged();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		delegatePageListener = listener;
	}

	/** Drops the tabs shown so far, before the pager is bound. */
	public void prepareTabs() {
		tabsContainer.removeAllViews();
	}

	public void setTextSize(int textSizePx) {
		textSize = textSizePx;
	}

	/** Applies the text size to the tabs that are there. */
	public void refreshTabs() {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			View v = tabsContainer.getChildAt(i);
			if (v instanceof TextView) {
				((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			}
		}
	}

	public void notifyDataSetChanged() {
		tabsContainer.removeAllViews();
		tabCount = pager.getAdapter().getCount();
		for (int i = 0; i < tabCount; i++) {
			View tab;
			// IconTabProvider adapters get ImageButton tabs; other adapters get centered text tabs
			// titled by getPageTitle, with a null title shown as empty.
			if (pager.getAdapter() instanceof IconTabProvider) {
				ImageButton icon = new ImageButton(getContext());
				icon.setImageResource(((IconTabProvider) pager.getAdapter()).getPageIconResId(i));
				icon.setOnClickListener(new IconTabClickListener(this, i));
				tab = icon;
			} else {
				TextView text = new TextView(getContext());
				CharSequence title = pager.getAdapter().getPageTitle(i);
				text.setText(title == null ? "" : title);
				text.setGravity(Gravity.CENTER);
				text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				text.setOnClickListener(new TextTabClickListener(this, i));
				tab = text;
			}
			// A width of 0 with weight 1 gives every tab an equal share of the container's width.
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
		}
		updateTabSelection();
		getViewTreeObserver().addOnGlobalLayoutListener(new TabStripLayoutListener(this));
	}

	void updateTabSelection() {
		// With no pager bound, -1 leaves every tab unselected.
		int selected = pager == null ? -1 : pager.getCurrentItem();
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			tabsContainer.getChildAt(i).setSelected(i == selected);
		}
	}

	void scrollToChild(int position, int offset) {
		// This guards against a position with no built tab, such as page events before the tabs
		// exist.
		if (tabCount == 0 || position >= tabsContainer.getChildCount()) {
			return;
		}
		// The offset is the pixels dragged into the current tab, so the strip follows the drag
		// past that tab's left edge.
		int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
		if (newScrollX != lastScrollX) {
			lastScrollX = newScrollX;
			scrollTo(newScrollX, 0);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isInEditMode() || tabCount == 0 || currentPosition >= tabsContainer.getChildCount()) {
			return;
		}
		View currentTab = tabsContainer.getChildAt(currentPosition);
		float lineLeft = currentTab.getLeft();
		float lineRight = currentTab.getRight();
		// The line is blended linearly toward the next tab; e.g. at offset 0.25, going from a tab
		// spanning 0..100 to one spanning 100..200, the line covers 25..125.
		if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
			lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
		}
		int height = getHeight();
		// The line is 2dp thick, drawn along the bottom edge.
		float indicatorHeight = 2 * getResources().getDisplayMetrics().density;
		canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);
	}

	private class PageListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			currentPosition = position;
			currentPositionOffset = positionOffset;
			if (position < tabsContainer.getChildCount()) {
				// The page fraction becomes pixels of the current tab's width; e.g. 0.5 of a 120
				// px tab scrolls 60 px past its left.
				scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
			}
			invalidate();
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				// When the pager settles, the strip snaps to the settled page's tab with no
				// offset.
				scrollToChild(pager.getCurrentItem(), 0);
			}
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrollStateChanged(state);
			}
		}

		@Override
		public void onPageSelected(int position) {
			// The selection is read from the pager's current item, not from the position argument.
			updateTabSelection();
			if (delegatePageListener != null) {
				delegatePageListener.onPageSelected(position);
			}
		}
	}
}
