/*
 * Covers the points mall in two tests. The first resolves the "jifenmall" keyword to an intent
 * through RequestParamsBuilder and builds the mall from it. It then polls until the pager exists
 * with an adapter, checks the tab count and the second tab's title, and checks that tab's product
 * list. The second test opens the mall without an intent and clicks the brands tab. It waits until
 * the grid holds two brands, clicks the second, and builds the brand detail from the recorded
 * intent to check its page.
 */
package com.pingan.wanlitong.business.scoremall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Screens;
import standin.Server;

/** The points mall: the "jifenmall" link opens it with the stand-in's tabs; a tab lists its products; the brands tab opens a brand's products. */
@RunWith(RobolectricTestRunner.class)
public class ScoreMallActivityTest {

    @Test
    public void theLinkOpensTheMallWhoseTabsListTheirProducts() throws Exception {
        Server.start();
        Application app = RuntimeEnvironment.getApplication();
        // The application context is enough to build the intent. The target class is checked
        // before building, so a wrong keyword mapping fails here rather than later.
        Intent link = RequestParamsBuilder.buildKeywordIntent(app, "jifenmall");
        assertEquals(ScoreMallActivity.class.getName(), link.getComponent().getClassName());

        ScoreMallActivity mall = Robolectric.buildActivity(ScoreMallActivity.class, link).setup().get();
        ViewPager pager = null;
        // The pager is looked up inside the loop because it may not be found until the tabs' reply
        // arrives. Both a null pager and a missing adapter keep the loop going, up to 250 times 20
        // ms, about 5 seconds.
        for (int i = 0; i < 250 && (pager == null || pager.getAdapter() == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            pager = (ViewPager) mall.findViewById(R.id.view_pager);
        }
        // The test expects three tabs, with index 1 titled 家居.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("家居", pager.getAdapter().getPageTitle(1).toString());
        // ViewPager keeps neighbouring pages alive, so text alone could come from another tab.
        // listShowing picks out the ListView that holds 雨伞, and the next checks look at that tab's
        // list only.
        pager.setCurrentItem(1);
        assertTrue(Screens.awaitText(pager, "雨伞"));
        ListView homeTab = Screens.listShowing(pager, "雨伞");
        assertTrue(Screens.shows(homeTab, "保温杯"));
        // A product of another category must be absent from the 家居 tab.
        assertFalse(Screens.shows(homeTab, "蓝牙耳机"));
    }

    @Test
    public void theBrandsTabOpensABrandWithItsProducts() throws Exception {
        Server.start();
        ScoreMallActivity mall = Robolectric.buildActivity(ScoreMallActivity.class).setup().get();
        mall.findViewById(R.id.tv_score_mall_brands).performClick();
        GridView brands = null;
        // The loop stops only once the grid's adapter has at least two entries, so position 1
        // exists before the click.
        for (int i = 0; i < 200 && (brands == null || brands.getAdapter().getCount() < 2); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            brands = (GridView) mall.findViewById(R.id.gv_brands);
        }
        assertEquals(2, brands.getAdapter().getCount());
        // The click passes a null view with position 1 and id 1. The grid's item listener must
        // therefore work from the position alone to open the second brand.
        brands.performItemClick(null, 1, 1);
        Intent opened = shadowOf(mall).getNextStartedActivity();
        assertNotNull(opened);
        ScoreMallBrandDetailActivity brand = Robolectric.buildActivity(ScoreMallBrandDetailActivity.class, opened).setup().get();
        View page = brand.getWindow().getDecorView();
        assertTrue(Screens.awaitText(page, "移动电源"));
        assertTrue(Screens.awaitText(page, "声悦"));
        // A product that belongs to no shown brand must be absent from this brand's page.
        assertFalse(Screens.shows(page, "保温杯"));
    }
}
