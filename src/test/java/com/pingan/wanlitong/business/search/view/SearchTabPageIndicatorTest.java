/*
 * Wires a SearchTabPageIndicator to a ViewPager with three plain pages and records the indicator's
 * two listener callbacks in one string. Tab clicks then check that an ordinary tab turns the
 * pager, a second tap on the open tab is reported as a reselection, and the tab marked special is
 * only reported without turning the pager.
 */
package com.pingan.wanlitong.business.search.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.view.viewpagerindicator.IconProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The search screen's tabs: a tab shows its page; the special tab and a second tap on the open tab go to the listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchTabPageIndicatorTest {

    @Test
    public void tabsTurnThePagesTheSpecialTabOnlyTellsTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new Pages());
        SearchTabPageIndicator indicator = new SearchTabPageIndicator(activity);
        indicator.setViewPager(pager);
        final StringBuilder events = new StringBuilder();
        indicator.setOnTabListener(new SearchTabPageIndicator.OnTabListener() {
            @Override
            public void onSpecialTabClick(int index) {
                events.append("special ").append(index).append(' ');
            }

            @Override
            public void onTabReselected(int index) {
                events.append("again ").append(index).append(' ');
            }
        });
        // Marks tab 2 special after the listener is set.
        indicator.setSpecialIndex(2);

        // The first tap on tab 1 moves the pager and reports nothing.
        indicator.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        // Tapping the open tab again gives "again 1".
        indicator.getChildAt(1).performClick();
        // Tapping the special tab gives "special 2", and the pager stays on page 1.
        indicator.getChildAt(2).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("again 1 special 2 ", events.toString());
        // The last page opened keeps its tab selected.
        assertEquals(true, indicator.getChildAt(1).isSelected());
    }

    /**
     * A minimal adapter: the indicator needs an IconProvider, and every page uses one drawable.
     * Each page is an empty View that is added on instantiate and removed on destroy.
     */
    static class Pages extends PagerAdapter implements IconProvider {
        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public int getIconResId(int index) {
            return R.drawable.search_group_duihuan;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = new View(container.getContext());
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
