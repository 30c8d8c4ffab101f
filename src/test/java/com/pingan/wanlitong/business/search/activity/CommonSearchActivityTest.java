/*
 * Checks CommonSearchActivity under Robolectric. One test reads the tab pager's adapter; the
 * others start the Server, type into the exchange search field and follow the
 * ScoreMallSearchResultActivity it starts. The helper found ties these together: it submits the
 * words with the search editor action and builds the result screen from the intent that
 * Screens.awaitStarted returns. It then polls the main looper until either the no-data text or a
 * matching product name shows, and maps that to a short string the tests compare.
 */
package com.pingan.wanlitong.business.search.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.support.v4.view.ViewPager;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.scoremall.activity.ScoreMallSearchResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Screens;
import standin.Server;

/**
 * The search screen that home's search box opens: exchange goods first, then dianping, as tabs over a pager; typed
 * words list the mall's products whose names hold them, or say that none matched, and stay in the history.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonSearchActivityTest {

    @Test
    public void opensOnTheExchangeTabAndTheSecondTabShowsDianping() {
        CommonSearchActivity search = Robolectric.buildActivity(CommonSearchActivity.class).setup().get();
        // Runs the work posted during setup, so the pager and its fragments are in place before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) search.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The adapter's second page must be the very fragment object that the activity keeps in
        // dianPingFragment.
        assertEquals(search.dianPingFragment, ((CommonSearchActivity.TabPagerAdapter) pager.getAdapter()).getItem(1));
    }

    @Test
    public void typedWordsListTheMatchingProductsOrNone() throws Exception {
        Server.start();
        CommonSearchActivity search = Robolectric.buildActivity(CommonSearchActivity.class).setup().get();
        // Polls for up to 200 rounds of 25 ms, about 5 s, while a dialog still shows; if no dialog
        // is open, it goes straight on.
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(25); // the mall's repository comes first
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One word held in the name 蓝牙耳机 lists that product.
        assertEquals("耳机", found(search, "耳机"));
        // Two words that no product's name holds together show the no-data text instead.
        assertEquals("", found(search, "保温 耳机"));
    }

    @Test
    public void deleteOnTheClearHistoryRowLeavesTheHistory() throws Exception {
        Server.start();
        CommonSearchActivity search = Robolectric.buildActivity(CommonSearchActivity.class).setup().get();
        Screens.settle();
        found(search, "耳机");
        ((EditText) search.findViewById(R.id.view_search_exchange_edt)).setText("");
        shadowOf(Looper.getMainLooper()).idle();
        ListView history = (ListView) search.findViewById(R.id.lv_history);
        // A long press on the first row opens a menu in a dialog.
        history.getChildAt(0).performLongClick(); // the clear-history row heads the list
        // Finds the list in that dialog whose row reads 删除.
        ListView menu = Screens.listShowing(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Deleting the clear-history row must leave the earlier search in the list.
        assertTrue(Screens.shows(history, "耳机"));
    }

    /** Searches the words; the names that the result page shows, or "" when it says that nothing matched. */
    private static String found(CommonSearchActivity search, String words) throws Exception {
        EditText edit = (EditText) search.findViewById(R.id.view_search_exchange_edt);
        edit.setText(words);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent opened = Screens.awaitStarted(search);
        ScoreMallSearchResultActivity result = Robolectric.buildActivity(ScoreMallSearchResultActivity.class, opened).setup().get();
        View page = result.getWindow().getDecorView();
        View none = result.findViewById(R.id.tv_no_search_data);
        // Stops at whichever outcome shows first, or after about 5 s.
        for (int i = 0; i < 200 && none.getVisibility() != View.VISIBLE && !Screens.shows(page, "蓝牙耳机"); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The unrelated product 保温杯 must not show for either search.
        assertFalse(Screens.shows(page, "保温杯"));
        // Returns null when neither outcome showed in time, so the caller's assertEquals fails
        // instead of mistaking a timeout for "no match".
        return Screens.shows(page, "蓝牙耳机") ? "耳机" : none.getVisibility() == View.VISIBLE ? "" : null;
    }
}
