/*
 * Horizontal row of icon tabs, one per page of a ViewPager. setViewPager registers this view as
 * the page listener, builds one TabItem per page and selects a start page. Every tab shares a
 * single TabClickListener, which receives this indicator. The fields are package-visible, so that
 * listener can reach the pager, the special index and the OnTabListener.
 */
package com.pingan.wanlitong.business.search.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pingan.wanlitong.view.viewpagerindicator.IconProvider;

/**
 * The search screen's tabs in the title bar: one icon per page of the pager, the selected one
 * marked. A special tab, when set, is only reported to the listener and never changes the page.
 */
public class SearchTabPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    ViewPager viewPager;
    /**
     * -1 means no special tab, since no tab has a negative index.
     */
    int specialIndex = -1;
    OnTabListener listener;

    public SearchTabPageIndicator(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setOnTabListener(OnTabListener listener) {
        this.listener = listener;
    }

    public void setSpecialIndex(int specialIndex) {
        this.specialIndex = specialIndex;
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.setOnPageChangeListener(this);
        // Clears old tabs, so a repeated call does not stack them.
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // Icons and the start position come only from an adapter that implements IconProvider; any
        // other adapter gives blank tabs starting at page 0.
        IconProvider icons = adapter instanceof IconProvider ? (IconProvider) adapter : null;
        TabClickListener clickListener = new TabClickListener(this);
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each tab carries its own index, so the one shared listener can tell the tabs apart.
            TabItem tab = new TabItem(getContext(), i);
            if (icons != null) {
                tab.setImageResource(icons.getIconResId(i));
            }
            tab.setOnClickListener(clickListener);
            addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        int start = icons != null ? icons.getStartPosition() : 0;
        pager.setCurrentItem(start);
        // Called directly so the marks are set even when the pager reports no page change, for
        // example when the start page is already current.
        onPageSelected(start);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Child i stands for page i; exactly one tab ends up selected, or none if the position is
        // out of range.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * A non-static inner class, so each tab is tied to its indicator.
     */
    public class TabItem extends ImageView {
        private final int index;

        public TabItem(Context context, int index) {
            super(context);
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    public interface OnTabListener {
        void onSpecialTabClick(int index);

        void onTabReselected(int index);
    }
}
