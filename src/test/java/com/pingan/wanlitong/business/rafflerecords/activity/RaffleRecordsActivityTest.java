/*
 * Walks the raffle records screens with standin.Server running. open logs the default member in
 * and builds the keyword intent into RaffleRecordsActivity, while openAsLoggedIn does the same
 * without the login step. withText finds a button by its label in the view tree. Rows are read
 * through the list adapter after skipping header views, and each started intent is built into the
 * next activity to check its fields. One test switches to another member, and its finally block
 * logs the default member back in so the other tests keep the same session.
 */
package com.pingan.wanlitong.business.rafflerecords.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Screens;

/**
 * The raffle records jobs: the "rafflerecordlist" keyword opens the user's records, one row per draw with its day,
 * which opens the record's details; its winners button lists the announced draws, and a draw lists its winners.
 */
@RunWith(RobolectricTestRunner.class)
public class RaffleRecordsActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    /**
     * Logs the default member in first; call openAsLoggedIn instead when a different member is
     * already logged in.
     */
    private static RaffleRecordsActivity open() {
        standin.Members.logIn();
        return openAsLoggedIn();
    }

    private static RaffleRecordsActivity openAsLoggedIn() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = RequestParamsBuilder.buildKeywordIntent(host, "rafflerecordlist");
        assertEquals(RaffleRecordsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(RaffleRecordsActivity.class, intent).setup().get();
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string,
     * checking a view before its children; it returns null when nothing matches, so a missing
     * label ends the caller with a NullPointerException at performClick.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The instanceof check in the loop condition means a leaf view runs no iterations.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void keywordOpensTheUsersRecordsWithTheirDaysAndARecordItsDetails() throws Exception {
        RaffleRecordsActivity page = open();
        ListView list = (ListView) page.findViewById(R.id.listView);
        // Polls up to 100 times, 50 ms apart, idling the main looper so the reply's callback can
        // set the adapter; if it never does, the getView call below fails.
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The first data row sits after any header views, so its adapter position equals the
        // header count; with one header the first record is at position 1.
        int first = list.getHeaderViewsCount();
        View row = list.getAdapter().getView(first, null, list);
        assertEquals("iPad", ((TextView) row.findViewById(R.id.prdName)).getText().toString());
        assertEquals("2026-12-01", ((TextView) row.findViewById(R.id.time)).getText().toString());
        assertEquals("已中奖", ((TextView) row.findViewById(R.id.status)).getText().toString());

        // A record's row opens its details.
        list.performItemClick(row, first, 0);
        Intent detail = shadowOf(page).getNextStartedActivity();
        RaffleRecordsDetailActivity detailPage = Robolectric.buildActivity(RaffleRecordsDetailActivity.class, detail).setup().get();
        assertEquals("iPad", ((TextView) detailPage.findViewById(R.id.name)).getText().toString());
        assertEquals("已中奖", ((TextView) detailPage.findViewById(R.id.status)).getText().toString());
        // The order id is expected split into groups of four characters with spaces between them.
        assertEquals("D202 6120 1001", ((TextView) detailPage.findViewById(R.id.orderId)).getText().toString());
        assertEquals("1", ((TextView) detailPage.findViewById(R.id.number)).getText().toString());
        // Only the start is checked, so any unit text after the 100 points is accepted.
        assertTrue(((TextView) detailPage.findViewById(R.id.score)).getText().toString().startsWith("100"));
    }

    /** A member that logs in after the stand-in's member logged out from the drawer has no records of the first's. */
    @Test
    public void anotherMemberSeesNoneOfTheFirstMembersRecords() throws Exception {
        assertTrue(Screens.awaitText(open().findViewById(R.id.listView), "iPad"));
        // Whatever happens inside, the finally block logs the default member back in, so the later
        // tests do not run as the second member.
        standin.Members.logOutFromTheDrawer();
        try {
            assertTrue(standin.Members.logsIn("13900000051", "abc12345"));
            View own = openAsLoggedIn().findViewById(R.id.listView);
            // The second member's list must show the no-records text and not the first member's
            // iPad row.
            assertTrue(Screens.awaitText(own, "暂无抽奖记录"));
            assertFalse(Screens.shows(own, "iPad"));
        } finally {
            standin.Members.logIn();
        }
    }

    @Test
    public void winnersButtonListsTheDrawsAndADrawItsWinners() throws Exception {
        RaffleRecordsActivity page = open();
        withText(page.getWindow().getDecorView(), "中奖名单").performClick();
        Intent draws = shadowOf(page).getNextStartedActivity();
        LotteryWinnersActivity drawsPage = Robolectric.buildActivity(LotteryWinnersActivity.class, draws).setup().get();
        // listView is read as a field of the activity rather than looked up by id.
        ListView list = drawsPage.listView;
        assertTrue(Screens.awaitText(list, "活动时间：2026-12-01至2026-12-10"));

        int first = list.getHeaderViewsCount();
        // The first draw after the headers is clicked; its started intent opens the winners list,
        // which must show the masked user name and the prize.
        list.performItemClick(list.getAdapter().getView(first, null, list), first, 0);
        Intent winners = shadowOf(drawsPage).getNextStartedActivity();
        LotteryWinnersListActivity winnersPage = Robolectric.buildActivity(LotteryWinnersListActivity.class, winners).setup().get();
        assertTrue(Screens.awaitText(winnersPage.getWindow().getDecorView(), "用户名:张**"));
        assertTrue(Screens.shows(winnersPage.getWindow().getDecorView(), "中奖商品:iPad"));
    }
}
