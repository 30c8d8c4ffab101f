package com.pingan.wanlitong.business.home.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.common.MyApplication;
import com.pingan.wanlitong.view.viewpagerindicator.IconProvider;
import com.pingan.wanlitong.view.viewpagerindicator.PageIndicator;
import com.pingan.wanlitong.view.viewpagerindicator.TabStripLayout;

/**
 * 导航栏
 */
public class HomeTabPageIndicator extends HorizontalScrollView implements PageIndicator {

    private Context context;
    /**
     * Title text used when no title is provided by the adapter.
     */
    private static final CharSequence EMPTY_TITLE = "";

    //点击Tab监听器
    private final OnClickListener tabClickListener = new TabClickListener(this);

    /**
     * Plays the selection animation on a tab. It relies on addTab's child order: child 0 is the
     * title text and child 1 is the icon. The icon shrinks away first, and the listeners chain the
     * later steps.
     */
    private void animateSelectedTab(final TabView selectedTabView) {
        final View textView = selectedTabView.getChildAt(0);
        final View iconView = selectedTabView.getChildAt(1);

        // Pivot 0.5/0.5 relative to self scales about the view's centre. setFillAfter keeps the
        // final scale, so a shrunk view stays invisible until another animation replaces it.
        ScaleAnimation scaleOut = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleOut.setFillAfter(true);
        scaleOut.setDuration(150);

        ScaleAnimation scaleIn = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleIn.setFillAfter(true);
        scaleIn.setDuration(150);
        // Starts 50 ms after it is launched. Overshoot tension 0.2 gives only a slight bounce past
        // full size.
        scaleIn.setStartOffset(50);
        scaleIn.setInterpolator(new OvershootInterpolator(.2f));

        ScaleAnimation outAnmi = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        outAnmi.setFillAfter(true);
        outAnmi.setDuration(150);
        // The 300 ms start offset holds the shown view for about 0.3 s before it shrinks again.
        outAnmi.setStartOffset(300);
        ScaleAnimation inAnmi = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        inAnmi.setFillAfter(true);
        inAnmi.setDuration(150);

        //选中分类名称动画
        iconView.setVisibility(View.VISIBLE);
        iconView.startAnimation(scaleOut);
        // The text stays hidden while the icon is shrinking.
        textView.setVisibility(View.INVISIBLE);

        // The listeners are set after startAnimation. The animation only runs on the next draw
        // pass, so they are in place before its first callback.
        scaleOut.setAnimationListener(new HideAndShowAnimationListener(this,iconView, textView, scaleIn));
        scaleIn.setAnimationListener(new ShowViewAnimationListener(this,textView, outAnmi));
        outAnmi.setAnimationListener(new SwapViewAnimationListener(this,textView, iconView, inAnmi));
    }

    private final TabStripLayout tabContainer;
    ViewPager viewPager;
    /**
     * Upper bound in pixels for each TabView's width, recomputed in onMeasure. -1 means no cap.
     */
    private int tabMaxWidth;
    private int selectedIndex;
    /**
     * When true, tabContainer children alternate tab, divider, tab, so tab i is child 2*i.
     */
    private boolean hasDividers = false;
    private int dividerColor = 0xFFCCCCCC;
    OnTabReselectedListener reselectedListener;
    private ViewPager.OnPageChangeListener pageChangeListener;

    Runnable scrollToTabRunnable;
    private ImageView unreadBadge;
    int interceptTabIndex = -1;

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public HomeTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setHorizontalScrollBarEnabled(false);

        // The strip is the scroll view's only child. WRAP_CONTENT width lets it grow wider than
        // the viewport and scroll.
        tabContainer = new TabStripLayout(context, R.attr.vpiTabPageIndicatorStyle);
        addView(tabContainer, new ViewGroup.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        // setDividerPadding and setShowDividers need API 14, which is why the constructor carries
        // @TargetApi.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            tabContainer.setDividerPadding(18);
            tabContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        }
    }
    public HomeTabPageIndicator(Context context) {
        this(context, null);
        this.context = context;
    }

    public void setOnTabReselectedListener(OnTabReselectedListener listener) {
        reselectedListener = listener;
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an exact width the strip is stretched to the viewport, so the weighted tabs fill
        // it.
        final boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;
        setFillViewport(lockedExpanded);

        final int childCount = tabContainer.getChildCount();
        // Turns child count back into tab count. For example, 5 children with dividers give
        // (5+1)/2 = 3 tabs.
        int count = hasDividers ? (childCount + 1) / 2 : childCount;
        // On a 1080 px width, 3 or more tabs are capped at 432 px each and 2 tabs at 540 px. A
        // single tab, or an UNSPECIFIED width, gets no cap.
        if (count > 1 && (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
            if (count > 2) {
                tabMaxWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
            } else {
                tabMaxWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
            }
        } else {
            tabMaxWidth = -1;
        }

        final int oldWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int newWidth = getMeasuredWidth();

        // After a width change, re-applying the selection scrolls the selected tab back into view.
        if (lockedExpanded && oldWidth != newWidth) {
            // Recenter the tab display if we're at a new (scrolled) position.
            setCurrentItem(this.selectedIndex);
        }
    }

    /**
     * Keeps at most one pending scroll. The previous one is removed so quick selection changes end
     * on the latest tab. position is used directly as a tabContainer child index. Posting defers
     * the scroll until after layout, when tab positions are known.
     */
    private void scrollToTab(int position) {
        final View tabView = tabContainer.getChildAt(position);
        if (scrollToTabRunnable != null) {
            removeCallbacks(scrollToTabRunnable);
        }
        scrollToTabRunnable = new ScrollToTabRunnable(this, tabView);
        post(scrollToTabRunnable);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Detaching removes the pending scroll, so attaching queues the stored runnable again.
        if (scrollToTabRunnable != null) {
            post(scrollToTabRunnable);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scrollToTabRunnable != null) {
            removeCallbacks(scrollToTabRunnable);
        }
    }

    /**
     * Builds one tab: a TabView with centred text at child 0 and the icon at child 1. The icon
     * starts visible and the text hidden. animateSelectedTab depends on this order.
     */
    private void addTab(int index, CharSequence text, int iconResId, int iconSelectedResId) {
        final TabView tabView = new TabView(getContext());
        tabView.position = index;
        tabView.setFocusable(true);
        tabView.setOnClickListener(tabClickListener);

        final TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextSize(15.0f);
        textView.setTextColor(0xFFFF4B47);
        FrameLayout.LayoutParams textLps = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textLps.gravity = Gravity.CENTER;
        tabView.addView(textView, textLps);

        final ImageView iconView = new ImageView(getContext());
        iconView.setImageResource(iconResId);
        textView.setVisibility(View.INVISIBLE);
        iconView.setVisibility(View.VISIBLE);

        FrameLayout.LayoutParams iconLps = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		iconLps.gravity = Gravity.CENTER;
		tabView.addView(iconView, iconLps);

		// Only the tab at index 3 gets the unread dot. It is 8dp square, pinned top-right with 7dp
		// top and 14dp right margins, and starts GONE.
		if (index == 3) {
			unreadBadge = new ImageView(getContext());
			unreadBadge.setImageResource(R.drawable.icon_mymessage_readpoint);
			FrameLayout.LayoutParams unreadBadgeLps = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			unreadBadgeLps.gravity = Gravity.RIGHT;
			unreadBadgeLps.width = MyApplication.dip2Px(8);
			unreadBadgeLps.height = MyApplication.dip2Px(8);
			unreadBadgeLps.topMargin = MyApplication.dip2Px(7);
			unreadBadgeLps.rightMargin = MyApplication.dip2Px(14);
			tabView.addView(unreadBadge, unreadBadgeLps);
			unreadBadge.setVisibility(View.GONE);
		}
		// Width 0 with weight 1 splits the strip width equally among tabs.
		tabContainer.addView(tabView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
	}

	private void addDivider() {
		// 1 px line inset 18 px top and bottom. These are raw pixels, not dp.
		final LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT);
		dividerLayoutParams.topMargin = 18;
		dividerLayoutParams.bottomMargin = 18;

		final View divider = new View(getContext());
		divider.setBackgroundColor(dividerColor);

		tabContainer.addView(divider, dividerLayoutParams);
	}

	/**
	 * The indicator occupies the pager's listener slot, so page events are forwarded to the
	 * listener set through setOnPageChangeListener.
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {
		if (this.pageChangeListener != null) {
			this.pageChangeListener.onPageScrollStateChanged(arg0);
		}
	}

	@Override
	protected void onLayout(final boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		if (this.pageChangeListener != null) {
			this.pageChangeListener.onPageScrolled(arg0, arg1, arg2);
		}
	}

	/**
	 * Updates tab state first, then notifies the outer listener, then animates. The instanceof
	 * check skips dividers and the null that getChildAt returns for an out-of-range index.
	 */
	@Override
	public void onPageSelected(int arg0) {
		setCurrentItem(arg0);
		if (this.pageChangeListener != null) {
			this.pageChangeListener.onPageSelected(arg0);
		}

		final View tabView = tabContainer.getChildAt(arg0);
		if (tabView instanceof TabView) {
			animateSelectedTab((TabView) tabView);
		}
	}

	/**
	 * Rebinding the same pager does nothing. The old pager's listener is cleared so it stops
	 * driving this indicator. A pager without an adapter throws before any state changes.
	 */
	@Override
	public void setViewPager(ViewPager view) {
		if (this.viewPager == view) {
			return;
		}
		if (this.viewPager != null) {
			this.viewPager.setOnPageChangeListener(null);
		}
		final PagerAdapter adapter = view.getAdapter();
		if (adapter == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		viewPager = view;
		view.setOnPageChangeListener(this);
		populateTabs();
	}

	/**
	 * Rebuilds every tab from the adapter and needs a pager bound by setViewPager first. Dividers
	 * go only between tabs, so n tabs get n-1 dividers. Null titles become empty. Icons come from
	 * the adapter only if it implements IconProvider, otherwise they are 0.
	 */
	public void populateTabs() {
		tabContainer.removeAllViews();

		final PagerAdapter adapter = viewPager.getAdapter();
		final IconProvider iconProvider = adapter instanceof IconProvider ? (IconProvider) adapter : null;
		final int count = adapter.getCount();
		boolean needDivider = false;
		for (int i = 0; i < count; i++) {
			if (hasDividers) {
				if (needDivider) {
					addDivider();
				}
				needDivider = true;
			}
			CharSequence title = adapter.getPageTitle(i);
			if (title == null) {
				title = EMPTY_TITLE;
			}

			int iconResId = 0;
			if (iconProvider != null) {
				iconResId = iconProvider.getIconResId(i);
			}
			int iconSelectedResId = 0;
			if (iconProvider != null) {
				iconSelectedResId = iconProvider.getIconType();
			}

			addTab(i, title, iconResId, iconSelectedResId);
		}
		if (selectedIndex > count) {
			selectedIndex = count - 1;
		}
		setCurrentItem(selectedIndex);
		requestLayout();
	}

	/**
	 * setViewPager already re-selects the stored index. The explicit call then overrides it with
	 * initCurrentItem.
	 */
	public void bindViewPager(ViewPager view, int initCurrentItem) {
		setViewPager(view);
		setCurrentItem(initCurrentItem);
	}

	/**
	 * Requires a bound pager. Moving the pager to the page it already shows does not fire
	 * onPageSelected again, which ends the loop that starts in onPageSelected. An out-of-range
	 * item leaves every tab unselected and starts no scroll.
	 */
	@Override
	public void setCurrentItem(int item) {
		if (viewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		selectedIndex = item;
		viewPager.setCurrentItem(item);

		final int tabCount = tabContainer.getChildCount();
		int realTabCount = hasDividers ? (tabCount + 1) / 2 : tabCount;
		for (int i = 0; i < realTabCount; i++) {
			int index = hasDividers ? i * 2 : i;
			final View tabView = tabContainer.getChildAt(index);
			final boolean isSelected = (i == item);
			tabView.setSelected(isSelected);
			if (isSelected) {
				scrollToTab(item);
			}
		}
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		pageChangeListener = listener;
	}

	public void setInterceptTabIndex(int index) {
		interceptTabIndex = index;
	}

	/**
	 * No effect until a tab at index 3 has been built.
	 */
	public void setUnreadBadgeVisible(boolean visible) {
		if (unreadBadge != null) {
			unreadBadge.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	class TabView extends FrameLayout {

		private int position;

		public TabView(Context context) {
			super(context, null, R.attr.vpiTabPageIndicatorStyle);
		}

		/**
		 * Measures at natural size first. If wider than tabMaxWidth, it measures again at exactly
		 * the cap. For example, a 500 px tab under a 432 px cap ends at 432 px.
		 */
		@Override
		public void onMeasure(final int myWidthMeasureSpec, final int myHeightMeasureSpec) {
			super.onMeasure(myWidthMeasureSpec, myHeightMeasureSpec);
			if (tabMaxWidth > 0) {
				if (getMeasuredWidth() > tabMaxWidth) {
					// We've been given a size larger than desired.
					int widthSpec = MeasureSpec.makeMeasureSpec(tabMaxWidth, MeasureSpec.EXACTLY);
					super.onMeasure(widthSpec, myHeightMeasureSpec);
				}
			}
		}

		public int getPosition() {
			return position;
		}
	}

	public interface OnTabReselectedListener {
		void onTabSelected(int position);
		void onTabReselected(int position);
	}
}
