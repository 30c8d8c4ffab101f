/*
 * Drives TicketListActivity, the member's coupon list, against the server that standin.Server
 * starts. One test opens the list by keyword and follows a coupon into TicketDetailActivity.
 * Another switches the view pager to the used tab and then the unavailable tab. The third marks a
 * coupon used and then unused through the long-press menu, building a new activity after each
 * change to see what the server returns. All three share the server's coupon state, so the last
 * test ends by moving the coupon back to the unused list.
 */
package com.pingan.wanlitong.business.ticket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.tools.WLTTools;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Screens;

/**
 * The member's coupons: "mycouponlist" lists the unused ones with their codes; a coupon opens its detail; the used tab
 * lists the used ones, the unavailable tab says there are none; a coupon marked used from its long-press menu is kept
 * in the used list, and marked unused again goes back.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketListActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    @Test
    public void keywordListsTheUnusedCouponsAndACouponOpensItsDetail() throws Exception {
        standin.Members.logIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = WLTTools.getResultIntent(host, "mycouponlist");
        assertEquals(TicketListActivity.class.getName(), intent.getComponent().getClassName());

        TicketListActivity page = Robolectric.buildActivity(TicketListActivity.class, intent).setup().get();
        assertTrue(Screens.awaitText(page.getWindow().getDecorView(), "星巴克50元代金券"));
        ListView unused = Screens.listShowing(page.getWindow().getDecorView(), "星巴克50元代金券");
        // Rows show the code after its label, grouped as four, four and two digits.
        assertTrue(Screens.shows(unused, "电子券码：8888 1234 56"));

        // The first data row sits after any header views, and its position is passed as both the
        // position and the id.
        int row = unused.getHeaderViewsCount();
        unused.performItemClick(null, row, row);
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(TicketDetailActivity.class.getName(), started.getComponent().getClassName());
        TicketDetailActivity detail = Robolectric.buildActivity(TicketDetailActivity.class, started).setup().get();
        assertEquals("8888 1234 56", ((TextView) detail.findViewById(R.id.code)).getText().toString());
        assertEquals("未使用", ((TextView) detail.findViewById(R.id.status)).getText().toString());
    }

    @Test
    public void theUsedTabListsTheUsedCouponsAndTheUnavailableTabSaysThereAreNone() throws Exception {
        standin.Members.logIn();
        // Built without an intent, the page starts on its first tab. The asserted texts show that
        // pager item 1 is the used tab and item 2 the unavailable tab.
        TicketListActivity page = Robolectric.buildActivity(TicketListActivity.class).setup().get();
        ((ViewPager) page.findViewById(R.id.view_pager)).setCurrentItem(1);
        assertTrue(Screens.awaitText(page.getWindow().getDecorView(), "麦当劳早餐券"));
        ListView used = Screens.listShowing(page.getWindow().getDecorView(), "麦当劳早餐券");
        int row = used.getHeaderViewsCount();
        used.performItemClick(null, row, row);
        TicketDetailActivity detail = Robolectric.buildActivity(TicketDetailActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        assertEquals("已使用", ((TextView) detail.findViewById(R.id.status)).getText().toString());

        ((ViewPager) page.findViewById(R.id.view_pager)).setCurrentItem(2);
        // The unavailable tab shows the app's none-available string instead of rows, so the
        // expected text is read from resources.
        assertTrue(Screens.awaitText(page.getWindow().getDecorView(), page.getString(R.string.not_available_ticketlist_none)));
    }

    @Test
    public void aCouponMarkedUsedIsKeptInTheUsedListAndCanBeMarkedUnusedAgain() throws Exception {
        standin.Members.logIn();
        TicketListActivity page = Robolectric.buildActivity(TicketListActivity.class).setup().get();
        // Both lists must be loaded before marking. listShowing finds a list by a name it shows,
        // and later the used list is found through its own coupon.
        assertTrue(Screens.awaitText(page.getWindow().getDecorView(), "麦当劳早餐券"));
        assertTrue(Screens.awaitText(page.getWindow().getDecorView(), "星巴克50元代金券"));
        mark(Screens.listShowing(page.getWindow().getDecorView(), "星巴克50元代金券"), "星巴克50元代金券", "标记为已使用");

        // A fresh activity loads the lists again, so finding the coupon in the used list shows the
        // change was kept, not just dropped from the old view.
        TicketListActivity again = Robolectric.buildActivity(TicketListActivity.class).setup().get();
        assertTrue(Screens.awaitText(again.getWindow().getDecorView(), "星巴克50元代金券"));
        // The used list is located through the coupon that is already there, then checked for the
        // moved one.
        ListView used = Screens.listShowing(again.getWindow().getDecorView(), "麦当劳早餐券");
        assertTrue(Screens.shows(used, "星巴克50元代金券"));
        mark(used, "星巴克50元代金券", "标记为未使用");

        TicketListActivity last = Robolectric.buildActivity(TicketListActivity.class).setup().get();
        assertTrue(Screens.awaitText(last.getWindow().getDecorView(), "麦当劳早餐券"));
        // After being marked unused, the coupon must be gone from the used list of a freshly built
        // page.
        assertFalse(Screens.shows(Screens.listShowing(last.getWindow().getDecorView(), "麦当劳早餐券"), "星巴克50元代金券"));
    }

    /** Long-presses the row showing the name, takes the menu's item (which must say what it marks) and waits for the row to go. */
    private static void mark(ListView list, String name, String item) throws InterruptedException {
        // Rows are built from the adapter rather than read from the list's children, so a row that
        // is off screen is still found. Only the first matching row is long-pressed.
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (Screens.shows(row, name)) {
                // Calls the long-click listener directly with that row and index. If no row
                // matches, nothing is pressed and the lookup below gets whatever dialog came last.
                list.getOnItemLongClickListener().onItemLongClick(list, row, i, i);
                break;
            }
        }
        // The menu is the latest dialog, and its R.id.item view carries the action text.
        TextView menuItem = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.item);
        assertEquals(item, menuItem.getText().toString());
        menuItem.performClick();
        // Polls at most 200 times, 25 ms apart (about five seconds), running main-looper tasks
        // each time until the row disappears. The assert after the loop fails if it never does.
        for (int i = 0; i < 200 && Screens.shows(list, name); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(Screens.shows(list, name));
    }
}
