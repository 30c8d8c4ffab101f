/*
 * Covers buyah search from the search page, the result page and the home screen's entry row. The
 * results helper types words into the search box, sends the IME search action, and builds the
 * result activity from the intent that search starts. Further tests pull the result list down to
 * refresh it, search new words from the result page's own box, and recreate both pages as on a
 * rotation. The result page is also checked to send a logged-out member's like to the login
 * screen.
 */
package com.pingan.wanlitong.business.buyah.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.pingan.wanlitong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Screens;
import standin.Server;

/** Buyah's search, opened from the home's row as is the store sign-up: typed words list the products whose titles hold them; words no title holds list none. */
@RunWith(RobolectricTestRunner.class)
public class BuyAhSearchActivityTest {

    /**
     * Settling after each test lets answers still in flight arrive here, not inside the next
     * test's activities.
     */
    @org.junit.After
    public void letLateAnswersArrive() throws InterruptedException {
        // Settling here is what keeps late answers from one test out of the assertions of the
        // next.
        Screens.settle();
    }

    @Test
    public void typedWordsListTheMatchingProductsOrNone() throws Exception {
        Server.start();
        BuyAhSearchActivity search = Robolectric.buildActivity(BuyAhSearchActivity.class).setup().get();
        // Both searches below go through the same search activity, each opening its own result
        // page.
        View found = results(search, "键盘");
        assertTrue(Screens.awaitText(found, "机械键盘"));
        assertFalse(Screens.shows(found, "羊毛围巾"));
        View none = results(search, "沙发");
        // Words that no title holds give the empty-state text, not an empty list with no message.
        assertTrue(Screens.awaitText(none, "暂无数据"));
        assertFalse(Screens.shows(none, "机械键盘"));
    }

    @Test
    public void theHomesRowOpensBuyahSearchAndTheStoreSignUp() throws Exception {
        Server.start();
        com.pingan.wanlitong.business.home.activity.HomeActivity home = Robolectric.buildActivity(
                com.pingan.wanlitong.business.home.activity.HomeActivity.class).setup().get();
        android.widget.ListView rows = (android.widget.ListView) home.findViewById(R.id.elv_ads);
        Screens.await(() -> rows.getAdapter().getCount() >= 2); // the home's page comes
        // Row 1 is built straight from the adapter with no recycled view, so its two image buttons
        // exist and take clicks whether or not the list has drawn it.
        View row = rows.getAdapter().getView(1, null, rows);
        row.findViewById(R.id.riv_image_left).performClick();
        // awaitStarted returns the next intent the home screen started; its component names the
        // activity that opens.
        org.junit.Assert.assertEquals(BuyAhSearchActivity.class.getName(), Screens.awaitStarted(home).getComponent().getClassName());
        row.findViewById(R.id.riv_image_right).performClick();
        org.junit.Assert.assertEquals(UGCRecruitNewActivity.class.getName(), Screens.awaitStarted(home).getComponent().getClassName());
    }

    @Test
    public void theResultPageKeepsItsWordsOnRefreshAndSearchesNewOnes() throws Exception {
        Server.start();
        BuyAhSearchActivity search = Robolectric.buildActivity(BuyAhSearchActivity.class).setup().get();
        View found = results(search, "键盘");
        assertTrue(Screens.awaitText(found, "机械键盘"));
        // All three events share one timestamp. The finger goes down at y=10 and moves to y=600, a
        // 590-pixel drag.
        long now = SystemClock.uptimeMillis(); // the list pulled down: it refreshes
        found.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        found.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 600, 0));
        found.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 600, 0));
        Screens.settle();
        // After the refresh the list must still hold the same words' results, so the query is kept
        // across the reload.
        assertTrue(Screens.shows(found, "机械键盘"));
        assertFalse(Screens.shows(found, "羊毛围巾"));

        // Tapping the query text on the result page shows the edit box used for a new search
        // within that page.
        found.getRootView().findViewById(R.id.query_tv).performClick();
        EditText edit = (EditText) found.getRootView().findViewById(R.id.query_edit);
        edit.setText("围巾");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The new words replace the list's contents in the same view, so the old product must be
        // gone.
        assertTrue(Screens.awaitText(found, "羊毛围巾"));
        assertFalse(Screens.shows(found, "机械键盘"));
    }

    /** The search page made again, as on a rotation: one search, the one it had. */
    @Test
    public void theSearchMadeAgainKeepsOneSearch() throws Exception {
        Server.start();
        // recreate tears the activity down and builds it again from its saved state; the container
        // must end with a single child.
        BuyAhSearchActivity search = Robolectric.buildActivity(BuyAhSearchActivity.class).setup().recreate().get();
        org.junit.Assert.assertEquals(1, ((android.view.ViewGroup) search.findViewById(R.id.contain)).getChildCount());
    }

    /** A result page made again, as on a rotation: one list, the one it had, whose like still asks a guest to log in. */
    @Test
    public void aResultPageMadeAgainKeepsOneListThatAsksAGuestToLogIn() throws Exception {
        Server.start();
        // Logging out comes before the page is built, so the like below meets a guest.
        com.pingan.wanlitong.common.UserInfoCommon.getInstance().setIsLogin(false);
        BuyAhSearchResultActivity result = Robolectric.buildActivity(BuyAhSearchResultActivity.class, new Intent(
                org.robolectric.RuntimeEnvironment.getApplication(), BuyAhSearchResultActivity.class)
                        .putExtra("STR_BUYAH_SEARCH_QUERY", "键盘")).setup().recreate().get();
        org.junit.Assert.assertEquals(1, ((android.view.ViewGroup) result.findViewById(R.id.contain)).getChildCount());
        android.widget.ListView found = (android.widget.ListView) result.findViewById(R.id.product_listview);
        assertTrue(Screens.awaitText(found, "机械键盘"));
        // getHeaderViewsCount is the position of the first product row, past any header views.
        found.getAdapter().getView(found.getHeaderViewsCount(), null, found).findViewById(R.id.llyt_favorite).performClick();
        org.junit.Assert.assertEquals(com.pingan.wanlitong.business.login.activity.LoginActivity.class.getName(),
                Screens.awaitStarted(result).getComponent().getClassName());
    }

    /** Searches the words; the result page. */
    private static View results(BuyAhSearchActivity search, String words) throws Exception {
        // Runs one search from the search page's box and returns the list of the result page that
        // search opened.
        EditText edit = (EditText) search.findViewById(R.id.view_search_taobao_edt);
        edit.setText(words);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The result activity is built from the intent the search started, so it receives the
        // query the search sent.
        Intent opened = Screens.awaitStarted(search);
        return Robolectric.buildActivity(BuyAhSearchResultActivity.class, opened).setup().get().findViewById(R.id.product_listview);
    }
}
