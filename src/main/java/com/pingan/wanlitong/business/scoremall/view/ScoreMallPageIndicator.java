/*
 * Draws a horizontally scrolling row of tabs for a bound ViewPager and keeps the selected tab in
 * step with the pager in both directions. setViewPager registers this view as the pager's
 * page-change listener and calls updateTabs. updateTabs rebuilds one TabView per page, optionally
 * with one-pixel dividers between them, and then reselects the current item. setCurrentItem moves
 * the pager, marks the matching tab and posts a scroll to it, and page callbacks are forwarded to
 * an optional outside listener. onMeasure sets a per-tab width cap that each TabView reads when it
 * measures itself.
 */
package com.pingan.wanlitong.business.scoremall.view;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.analytics.EventPattern;
import com.pingan.wanlitong.common.MyApplication;
import com.pingan.wanlitong.view.viewpagerindicator.IconProvider;
import com.pingan.wanlitong.view.viewpagerindicator.PageIndicator;

public class ScoreMallPageIndicator extends HorizontalScrollView implements PageIndicator {
    /** Title text used when no title is provided by the adapter. */
    private static final CharSequence EMPTY_TITLE = "";
    /**
     * At most one scroll is queued: scrollToTab cancels the old one, detaching removes it from the
     * queue, and attaching posts it again.
     */
    Runnable pendingScroll;
    EventPattern talkingDataFormat;
    private ViewPager.OnPageChangeListener pageChangeListener;
    // Listeners for tab reselection by the user.
    TabReselectedListener tabReselectedListener;
    // 单个tab的最大宽度，-1表示不限制
    private int maxTabWidth;
    private int currentItem;
    /**
     * A single listener instance is attached to every tab that addTab creates.
     */
    private final View.OnClickListener tabClickListener = new ScoreMallIndicatorClickListener(this);
    private boolean showDivider;
    private int dividerColor;
    /**
     * -1 by default, changed only through setInterceptTabIndex.
     */
    int interceptTabIndex;
    /** The ViewPager used along with this. */
    ViewPager viewPager;
    Context context;
    /**
     * Holds the tabs. When showDivider is true it also holds dividers, which sit at the odd child
     * indices.
     */
    private final LinearLayout tabContainer;

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public ScoreMallPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.showDivider = false;
        this.dividerColor = 0xFFCCCCCC;
        this.interceptTabIndex = -1;
        this.context = context;

        setHorizontalScrollBarEnabled(false);
        // Tabs sit in a fixed 38dp strip that spans the width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(MATCH_PARENT, MyApplication.dip2Px(38.0F));

        params.gravity = Gravity.CENTER;
        tabContainer = new LinearLayout(context);
        addView(tabContainer, params);
    }

    public ScoreMallPageIndicator(Context context) {
        this(context, null);
        this.context = context;
    }

    public void setOnTabReselectedListener(TabReselectedListener tabReselectedListener) {
        this.tabReselectedListener = tabReselectedListener;
    }

    public void setTalkingDataFormat(EventPattern talkingDataFormat) {
        this.talkingDataFormat = talkingDataFormat;
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An exact width from the parent makes the scroll view stretch its content to the
        // viewport, so the weighted tabs share the full width instead of wrapping.
        final boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;
        setFillViewport(lockedExpanded);

        final int childCount = tabContainer.getChildCount();
        // 显示分割线时，子View中一半为分割线
        final int count = showDivider ? (childCount + 1) / 2 : childCount;
        // 控制自适应
        if (count > 1 && (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
            if (count > 2) {
                maxTabWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
            } else {
                maxTabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
            }
        } else {
            maxTabWidth = -1;
        }

        // Widths before and after measuring are compared, so resizing an exact-width indicator
        // re-runs setCurrentItem and brings the selected tab back into view.
        final int oldWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int newWidth = getMeasuredWidth();

        if (lockedExpanded && oldWidth != newWidth) {
            // Recenter the tab display if we're at a new (scrolled) position.
            setCurrentItem(currentItem);
        }
    }

    /**
     * tabIndex is a child index in tabContainer, which counts dividers, not a page index.
     */
    private void scrollToTab(int tabIndex) {
        final View tabView = tabContainer.getChildAt(tabIndex);
        if (pendingScroll != null) {
            removeCallbacks(pendingScroll);
        }
        // Posting runs the scroll later on the UI thread rather than during measuring or
        // selection.
        pendingScroll = new ScrollToTabRunnable(this,tabView);
        post(pendingScroll);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (pendingScroll != null) {
            // Re-posted because detaching took it off the queue.
            post(pendingScroll);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (pendingScroll != null) {
            removeCallbacks(pendingScroll);
        }
    }

    private void addTab(int index, CharSequence text, int iconResId) {
        // Tabs get zero width and weight 1 so they share the container equally; TabView.onMeasure
        // may still cap each one.
        final TabView tabView = new TabView(getContext());
        tabView.tabIndex = index;
        tabView.setFocusable(true);
        tabView.setOnClickListener(tabClickListener);

        tabView.setText(text);
        if (iconResId != 0) {
            tabView.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
        }

        tabContainer.addView(tabView, new LinearLayout.LayoutParams(0, MATCH_PARENT, 1));
    }

    private void addDivider() {
        // Dividers are 1px wide with 18px top and bottom margins in raw pixels, and are coloured
        // with dividerColor as it is when updateTabs runs. Calls to setDividerColor or
        // setShowDivider after that need another updateTabs.
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(1, MATCH_PARENT);
        params.topMargin = 18;
        params.bottomMargin = 18;
        final View divider = new View(getContext());
        divider.setBackgroundColor(dividerColor);
        tabContainer.addView(divider, params);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(arg0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The tabs are updated before the outside listener hears of the new page.
        setCurrentItem(position);
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    public void setViewPager(ViewPager view) {
        // Binding the same pager again returns early, so updateTabs is not re-run; call updateTabs
        // directly after the adapter's pages change.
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
        this.viewPager = view;
        // This replaces any listener already on the pager. Other code that wants page events
        // should go through this class's setOnPageChangeListener, which forwards them.
        view.setOnPageChangeListener(this);
        updateTabs();
    }

    /**
     * Needs a bound pager, because viewPager is dereferenced at once.
     */
    public void updateTabs() {
        tabContainer.removeAllViews();
        final PagerAdapter adapter = viewPager.getAdapter();
        final IconProvider iconProvider = adapter instanceof IconProvider ? (IconProvider) adapter
                : null;
        final int count = adapter.getCount();
        boolean isLine = false;
        // isLine turns true after the first tab, so dividers fall only between tabs: three pages
        // give tab, divider, tab, divider, tab.
        for (int i = 0; i < count; i++) {
            if (showDivider) {
                if (isLine) {
                    addDivider();
                }
                isLine = true;
            }
            CharSequence title = adapter.getPageTitle(i);
            if (title == null) {
                title = EMPTY_TITLE;
            }
            addTab(i, title, iconProvider != null ? iconProvider.getIconResId(i) : 0);
        }
        // If the adapter shrank, the selection is clamped to the last page: currentItem 5 with 3
        // pages becomes 2. With zero pages it is left unchanged.
        if (count > 0 && currentItem >= count) {
            currentItem = count - 1;
        }
        setCurrentItem(currentItem);
        requestLayout();
    }

    public void setCurrentItem(int item) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        currentItem = item;
        // Moving the pager can fire onPageSelected, which calls back here with the same position.
        viewPager.setCurrentItem(item);
        final int tabCount = tabContainer.getChildCount();
        // Example with dividers: 5 children give (5 + 1) / 2 = 3 tabs, and page i maps to child
        // 2i, so page 2 is child 4.
        final int count = showDivider ? (tabCount + 1) / 2 : tabCount;
        for (int i = 0; i < count; i++) {
            int j = showDivider?i*2:i;
            final View child = tabContainer.getChildAt(j);
            // An item outside the tab range selects no tab and schedules no scroll.
            final boolean isSelected = (i == item);
            child.setSelected(isSelected);
            if (isSelected) {
                scrollToTab(j);
            }
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setDividerColor(int dividerColo){
        this.dividerColor = dividerColo;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    public void setInterceptTabIndex(int index){
        this.interceptTabIndex = index;
    }

    class TabView extends TextView {
        private int tabIndex;

        public TabView(Context context) {
            // The tab's look comes from the theme attribute vpiTabPageIndicatorStyle.
            super(context, null, R.attr.vpiTabPageIndicatorStyle);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            // Re-measure if we went beyond our maximum size.
            if (maxTabWidth > 0 && getMeasuredWidth() > maxTabWidth) {
                // A 600px-wide label under a 400px cap is measured again at exactly 400px.
                super.onMeasure(MeasureSpec.makeMeasureSpec(maxTabWidth, MeasureSpec.EXACTLY),
                        heightMeasureSpec);
            }
        }

        public int getTabIndex() {
            return tabIndex;
        }
    }

    /**
     * @see #setOnTabReselectedListener(TabReselectedListener)
     */
    public interface TabReselectedListener {
        /**
         * setOnTabReselectedListener only stores the instance; this class does not call either
         * method itself.
         */
        void onTabReselected(int position);

        void  onTabUnselected(int position);
    }

}
