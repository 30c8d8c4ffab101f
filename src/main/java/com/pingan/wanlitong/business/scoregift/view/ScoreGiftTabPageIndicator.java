/*
 * Horizontally scrolling row of tabs driven by a ViewPager. setViewPager registers this view as
 * the page listener, rebuilds one tab per page from the adapter, then selects the pager's current
 * page. Selection goes through setCurrentItem, both from a swipe via onPageSelected and at setup.
 * setCurrentItem moves the pager, marks exactly one tab selected and scrolls it toward the middle.
 * setViewPager must be called before setCurrentItem, and the pager needs its adapter first.
 */
package com.pingan.wanlitong.business.scoregift.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.wanlitong.business.appcenter.bean.AppModel;
import com.pingan.wanlitong.business.scoregift.adapter.RemoteIconPagerAdapter;
import com.pingan.wanlitong.view.RemoteImageView;
import com.tendcloud.tenddata.TCAgent;

/**
 * The catalog tabs of the score gift screen: each tab shows the catalog's remote icon above its
 * name. A tap selects the page and, when set, records the talking-data event with the tab name.
 */
public class ScoreGiftTabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * The only direct child of the scroll view; every tab lives in it, in page order.
     */
    private final LinearLayout tabContainer;
    private ViewPager viewPager;
    /**
     * Optional; when it is null, taps only change the page.
     */
    private AppModel.TalkingDataBean talkingData;

    public ScoreGiftTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabContainer = new LinearLayout(context);
        // Wrap width lets the row grow wider than the scroll view, which is what makes it
        // scrollable.
        addView(tabContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setTalkingData(AppModel.TalkingDataBean talkingData) {
        this.talkingData = talkingData;
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.setOnPageChangeListener(this);
        // Old tabs are cleared so that calling this again does not duplicate them.
        tabContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Only a RemoteIconPagerAdapter supplies an icon; any other adapter gives null, and
            // that tab shows no image.
            addTab(i, adapter.getPageTitle(i),
                    adapter instanceof RemoteIconPagerAdapter ? ((RemoteIconPagerAdapter) adapter).getIconResId(i) : null);
        }
        setCurrentItem(pager.getCurrentItem());
    }

    private void addTab(final int index, CharSequence title, String iconUrl) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(LinearLayout.VERTICAL);
        tab.setGravity(Gravity.CENTER);
        // 40 dp converted to pixels: at density 2.0 the icon is 80 by 80 px.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        RemoteImageView icon = new RemoteImageView(getContext());
        if (iconUrl != null) {
            icon.setImageUrl(iconUrl);
        }
        tab.addView(icon, new LinearLayout.LayoutParams(size, size));
        final TextView text = new TextView(getContext());
        text.setText(title);
        tab.addView(text);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (talkingData != null) {
                    // The event label is the tab's shown text, read at tap time.
                    TCAgent.onEvent(getContext(), talkingData.getTalkingId(), text.getText().toString());
                }
                // Changing the page makes the pager call onPageSelected, which updates the
                // selection marks.
                viewPager.setCurrentItem(index);
            }
        });
        tabContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View tab = tabContainer.getChildAt(i);
            // Selection is by child index, so it assumes exactly one child per page, as
            // setViewPager builds.
            tab.setSelected(i == item);
            if (i == item) {
                // Centers the tab: with left 300, tab width 100 and view width 400, it scrolls to
                // 300 - (400 - 100) / 2 = 150.
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // A swipe goes through the same path as a tap, keeping marks and scroll in step.
        setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
