package com.pingan.wanlitong.business.search.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.pingan.wanlitong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The search screen that home's search box opens: exchange goods first, then dianping, as tabs over a pager. */
@RunWith(RobolectricTestRunner.class)
public class CommonSearchActivityTest {

    @Test
    public void opensOnTheExchangeTabAndTheSecondTabShowsDianping() {
        CommonSearchActivity search = Robolectric.buildActivity(CommonSearchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) search.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(search.dianPingFragment, ((CommonSearchActivity.TabPagerAdapter) pager.getAdapter()).getItem(1));
    }
}
