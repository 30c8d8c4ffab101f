/*
 * Checks that a catalog screen started for page 2 opens its pager on that page, and that the page
 * lists some gifts but not others. ScoreGiftCatalogActivity's static starter only records an
 * intent on a bare host Activity; the test pulls that intent and builds the catalog from it. It
 * then polls until the pager has an adapter and reads page 2's fragment view.
 */
package com.pingan.wanlitong.business.scoregift.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.pingan.wanlitong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Screens;
import standin.Server;

/** A gifts' catalog: its page lists its gifts on exchange, then those still to come. */
@RunWith(RobolectricTestRunner.class)
public class ScoreGiftCatalogActivityTest {

    @Test
    public void aCatalogListsItsGiftsThenThoseToCome() throws Exception {
        Server.start();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric does not launch the recorded intent, so getNextStartedActivity on the host's
        // shadow takes it for the next build. The test expects the 2 passed here to become the
        // pager's current item.
        ScoreGiftCatalogActivity.startScoreGiftCatalogActivityForCatalog(from, 2, "/standin/img/");
        ScoreGiftCatalogActivity catalog = Robolectric.buildActivity(ScoreGiftCatalogActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        ViewPager pager = (ViewPager) catalog.findViewById(R.id.pager);
        // The adapter is set only once the catalogs' reply has been handled. This loop polls up to
        // 200 times 25 ms, about 5 seconds, idling the main looper each time so posted callbacks
        // run.
        for (int i = 0; i < 200 && pager.getAdapter() == null; i++) {
            Thread.sleep(25); // the catalogs come first
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertEquals(2, pager.getCurrentItem());
        View digital = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView();
        assertTrue(Screens.awaitText(digital, "蓝牙音箱"));
        assertTrue(Screens.shows(digital, "编织数据线"));
        // This name is expected on another page, so page 2 lists only its own gifts.
        assertFalse(Screens.shows(digital, "竹纤维毛巾"));
    }
}
