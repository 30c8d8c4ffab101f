/*
 * Opens a deal's reviews from its loaded detail page and checks the review list. The detail must
 * finish loading before the comments entry is checked and pressed, and the started Intent is then
 * used as is to build the review page.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Screens;

/** A deal's reviews: the detail's comments entry opens them for that deal and they show with their rating. */
@RunWith(RobolectricTestRunner.class)
public class DianpingProductCommentActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    @Test
    public void commentsEntryShowsTheDealsReviews() throws Exception {
        Intent intent = new Intent().putExtra(DianPingDealDetailActivity.EXTRA_DEAL_ID, "1-100");
        DianPingDealDetailActivity detail = Robolectric.buildActivity(DianPingDealDetailActivity.class, intent).setup().get();
        assertTrue(Screens.awaitText(detail.findViewById(R.id.deal_title), "双人套餐"));
        View comments = detail.findViewById(R.id.comments);
        // Checked only after the title has loaded.
        assertEquals(View.VISIBLE, comments.getVisibility());

        comments.performClick();
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(DianpingProductCommentActivity.class.getName(), opened.getComponent().getClassName());
        // Building from the started Intent shows that it carries what the review page needs to
        // fetch that deal's reviews.
        DianpingProductCommentActivity page = Robolectric.buildActivity(DianpingProductCommentActivity.class, opened).setup().get();
        View list = page.findViewById(R.id.listView);
        assertTrue(Screens.awaitText(list, "锅底很鲜"));
        // The rating shows as text in the list.
        assertTrue(Screens.shows(list, "非常好"));
        // The review's date shows too.
        assertTrue(Screens.shows(list, "2026-12-01"));
    }
}
