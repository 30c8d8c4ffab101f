/*
 * Builds one TextView tab per page of the bound ViewPager inside a TabStripLayout, tagging each
 * tab with its page index. Taps go to tabClickListener. It records a TalkingData event when a
 * format is set, then either moves the pager or passes the tap to an OnTabClickListener. The
 * indicator installs itself as the pager's page change listener and forwards all three events to
 * the listener from setOnPageChangeListener. On onPageSelected it also selects the matching tab
 * and scrolls it toward the middle. A pager must be bound before notifyDataSetChanged or
 * setCurrentItem is called.
 */
package com.pingan.wanlitong.view.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.talkingdata.TalkingDataFormatEventData;
import com.pingan.wanlitong.business.talkingdata.TalkingDataUtil;

/**
 * A row of tabs, one per page of the bound ViewPager, titled by the adapter's page titles (and
 * icons where the adapter is an {@link IconProvider}). The current page's tab is selected.
 */
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {

	public interface OnTabClickListener {
		void onTabReselected(int position);

		void onTabClicked(int position);
	}

	public interface OnTabSelectListener {
		void onTabSelectStart(int position);

		void onTabClicked(int position);
	}

	private final TabStripLayout tabLayout;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private int selectedTabIndex;
	private TalkingDataFormatEventData talkingDataFormat;
	private OnTabClickListener tabClickCallback;

	private final OnClickListener tabClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			// The tag is the page index set in notifyDataSetChanged.
			int index = (Integer) view.getTag();
			if (talkingDataFormat != null) {
				TalkingDataUtil.onEvent(getContext(), talkingDataFormat, ((TextView) view).getText().toString());
			}
			// Without a callback the pager moves and its onPageSelected selects the tab. With a
			// callback nothing moves here; tab and page change only if the callback calls
			// setCurrentItem.
			if (tabClickCallback == null) {
				viewPager.setCurrentItem(index);
			} else if (index == selectedTabIndex) {
				tabClickCallback.onTabReselected(index);
			} else {
				tabClickCallback.onTabClicked(index);
			}
		}
	};

	/** A listener set here decides what a tap on a tab does (e.g. asks for login first). */
	public void setOnTabClickListener(OnTabClickListener listener) {
		tabClickCallback = listener;
	}

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabLayout = new TabStripLayout(context, R.attr.vpiTabPageIndicatorStyle);
		addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** Tab clicks are also counted under this event, with the tab's title. */
	public void setTalkingDataFormat(TalkingDataFormatEventData format) {
		talkingDataFormat = format;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An exact width is shared out among the tabs; otherwise the row scrolls.
		setFillViewport(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void setViewPager(ViewPager view) {
		// Binding the same pager again does nothing, so its tabs are not rebuilt.
		if (viewPager == view) {
			return;
		}
		if (viewPager != null) {
			// This frees the old pager's listener slot, so that pager stops reporting to this
			// indicator.
			viewPager.setOnPageChangeListener(null);
		}
		if (view.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		viewPager = view;
		// This replaces any listener the pager already had.
		view.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	/** Rebuilds the tabs from the adapter. */
	public void notifyDataSetChanged() {
		tabLayout.removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		IconProvider iconProvider = adapter instanceof IconProvider ? (IconProvider) adapter : null;
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			CharSequence title = adapter.getPageTitle(i);
			TextView tab = new TextView(getContext(), null, R.attr.vpiTabPageIndicatorStyle);
			tab.setTag(i);
			tab.setGravity(Gravity.CENTER);
			tab.setText(title == null ? "" : title);
			tab.setOnClickListener(tabClickListener);
			if (iconProvider != null) {
				// The icon is drawn above the title.
				tab.setCompoundDrawablesWithIntrinsicBounds(0, iconProvider.getIconResId(i), 0, 0);
			}
			tabLayout.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}
		// The selection is kept when the page count shrinks; e.g. tab 4 selected and 3 pages now
		// selects tab 2. With no pages it becomes -1.
		if (selectedTabIndex >= count) {
			selectedTabIndex = count - 1;
		}
		// This re-applies the selection to the new tabs and moves the pager to that page.
		setCurrentItem(selectedTabIndex);
		requestLayout();
	}

	@Override
	public void setCurrentItem(int item) {
		if (viewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		selectedTabIndex = item;
		// If the page changes, the pager calls onPageSelected, which calls this method again with
		// the same index; the pager is already on that page then.
		viewPager.setCurrentItem(item);
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			View child = tabLayout.getChildAt(i);
			child.setSelected(i == item);
			if (i == item) {
				// The tab is centered: e.g. a 400 px view and a tab 100 wide at left 500 give
				// scroll x 350, placing it from 150 to 250.
				smoothScrollTo(child.getLeft() - (getWidth() - child.getWidth()) / 2, 0);
			}
		}
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// The tab state is updated before forwarding, so the listener sees the new selection.
		setCurrentItem(position);
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}
}
