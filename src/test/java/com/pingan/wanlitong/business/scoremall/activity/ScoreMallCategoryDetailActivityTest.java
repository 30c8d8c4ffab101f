/*
 * Checks the mall's category detail screen. A shared helper opens the category list, clicks its
 * second row, builds the detail from the recorded intent and waits for its list. One test checks
 * that the list holds only that category's products. The other swaps the product-list route for
 * one that records each requested pageNo and answers 500. It then calls loadProducts in load-more
 * mode twice and expects both requests to ask for the same page.
 */
package com.pingan.wanlitong.business.scoremall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.pingan.wanlitong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Screens;
import standin.Server;

/** The mall's categories (the title's 分类): a category lists the stand-in's products of that category only. */
@RunWith(RobolectricTestRunner.class)
public class ScoreMallCategoryDetailActivityTest {

    private static ScoreMallCategoryDetailActivity openSecondCategory() throws Exception {
        Server.start();
        ScoreMallCategoryActivity categories = Robolectric.buildActivity(ScoreMallCategoryActivity.class).setup().get();
        ListView list = (ListView) categories.findViewById(R.id.lv_category);
        // Waiting for a category name makes sure the list has rows before position 1, the second
        // row, is clicked.
        assertTrue(Screens.awaitText(list, "数码电器"));
        list.performItemClick(null, 1, 1);
        Intent opened = shadowOf(categories).getNextStartedActivity();
        ScoreMallCategoryDetailActivity detail = Robolectric.buildActivity(ScoreMallCategoryDetailActivity.class, opened).setup().get();
        // listView is read straight from the activity's field, and this product is expected in the
        // second category.
        assertTrue(Screens.awaitText(detail.listView, "蓝牙耳机"));
        return detail;
    }

    @Test
    public void aCategoryListsItsProducts() throws Exception {
        ScoreMallCategoryDetailActivity detail = openSecondCategory();
        assertTrue(Screens.shows(detail.listView, "移动电源"));
        assertFalse(Screens.shows(detail.listView, "保温杯"));
    }

    @Test
    public void aLoadMoreThatFailedAsksForTheSamePageAgain() throws Exception {
        ScoreMallCategoryDetailActivity detail = openSecondCategory();
        // The path must match what the detail requests, or the handler never runs and the await at
        // 479 times out.
        String path = "/mobileapi/m2s/pointsmall/product/queryList.do";
        // The route's handler appends to this list while the test thread polls its size, so a
        // copy-on-write list is used.
        java.util.List<String> pages = new java.util.concurrent.CopyOnWriteArrayList<>();
        // Server.route returns the route it replaces. The finally block puts that route back, so
        // later tests get normal replies even if an assertion fails.
        Server.Route own = Server.route(path, request -> {
            pages.add(request.param("pageNo"));
            return new Server.Reply(500, "text/plain", new byte[0]); // the server fails
        });
        try {
            // The first page was loaded when the detail opened, so this load-more asks for page
            // "2". It fails with the 500 reply.
            detail.loadProducts(ScoreMallCategoryDetailActivity.LoadMode.LOAD_MORE_MODE);
            assertTrue(Screens.await(() -> pages.size() == 1));
            // Settling lets the failed reply be handled before the retry, so the retry sees the
            // state left by the failure.
            Screens.settle();
            detail.loadProducts(ScoreMallCategoryDetailActivity.LoadMode.LOAD_MORE_MODE); // again
            assertTrue(Screens.await(() -> pages.size() == 2));
        } finally {
            Server.route(path, own);
        }
        // Both entries must be "2": a failed load-more must not advance the page number, or the
        // retry would ask for "3".
        assertEquals(java.util.Arrays.asList("2", "2"), pages);
    }
}
