/*
 * Drives the group-buying search page: words typed into searchEdit bring matches as they change,
 * the editor's search action lists businesses, and searched words are kept for later pages. A
 * fresh page showing earlier words proves that the history outlives the page that stored it. Each
 * test sets the city first, because results depend on the chosen city, as the absence of the other
 * city's deal shows.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.settings.AppPrefs;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Screens;

/**
 * Group-buying search: the title's search button opens it; typed words list the matching deals; a deal opens its detail.
 * The search key lists the businesses and keeps the words in the history the next search page shows. Words with no
 * match show the no-match text where the history was.
 */
@RunWith(RobolectricTestRunner.class)
public class DianPingSearchActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    @Test
    public void typedWordsListTheMatchingDealsAndADealOpensItsDetail() throws Exception {
        AppPrefs.getInstance().setSelectCity("深圳");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DianPingHomeActivity home = Robolectric.buildActivity(DianPingHomeActivity.class,
                RequestParamsBuilder.buildKeywordIntent(host, "dianpingtuangou")).setup().get();
        // The search page is reached through the home's action-bar search button, so that link is
        // checked too.
        home.getSupportActionBar().findViewById(R.id.action_bar_search_btn).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(DianPingSearchActivity.class.getName(), intent.getComponent().getClassName());

        DianPingSearchActivity page = Robolectric.buildActivity(DianPingSearchActivity.class, intent).setup().get();
        // Setting the text alone, with no search key, is enough to start the query.
        page.searchEdit.setText("双人");
        ListView matches = (ListView) page.findViewById(R.id.query_listview);
        assertTrue(Screens.awaitText(matches, "双人套餐"));
        assertTrue(Screens.shows(matches, "约2个结果"));
        // A deal whose name also holds the words but belongs to the other city must not appear.
        assertFalse(Screens.shows(matches, "烤鸭双人餐"));

        // The first matching deal is at position 1 of the query list.
        matches.performItemClick(null, 1, 1);
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(DianPingDealDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1-100", detail.getStringExtra(DianPingDealDetailActivity.EXTRA_DEAL_ID));
        // The group-buying home asked for its deals as it opened; the answer closes its loading dialog here, not in
        // the next test.
        for (int i = 0; i < 40; i++) {
            // Worked number: 40 rounds of 25 ms give the pending answer about a second.
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void searchKeyListsBusinessesAndKeepsTheWordsInHistory() throws Exception {
        AppPrefs.getInstance().setSelectCity("深圳");
        DianPingSearchActivity page = Robolectric.buildActivity(DianPingSearchActivity.class).setup().get();
        page.searchEdit.setText("火锅");
        // Simulates the keyboard's search key on the edit field.
        page.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(Screens.awaitText(page.findViewById(R.id.search_fragment_container), "小肥羊"));

        // A second page built afterwards must list the words in its history.
        DianPingSearchActivity next = Robolectric.buildActivity(DianPingSearchActivity.class).setup().get();
        assertTrue(Screens.shows(next.findViewById(R.id.history_listview), "火锅"));
    }

    @Test
    public void wordsWithNoMatchShowTheNoMatchTextInPlaceOfTheHistory() throws Exception {
        standin.Members.logIn();
        AppPrefs.getInstance().setSelectCity("深圳");
        // A first page searches so that the second page starts with history to show.
        DianPingSearchActivity first = Robolectric.buildActivity(DianPingSearchActivity.class).setup().get();
        first.searchEdit.setText("火锅");
        first.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        DianPingSearchActivity page = Robolectric.buildActivity(DianPingSearchActivity.class).setup().get();
        // With history present, the history list shows before anything is typed.
        assertTrue(page.findViewById(R.id.history_listview).isShown());
        page.searchEdit.setText("烤鸭");
        TextView noMatch = (TextView) page.findViewById(R.id.no_match_txt);
        // The no-match text includes the typed words.
        assertTrue(Screens.awaitText(noMatch, "烤鸭"));
        assertTrue(noMatch.isShown());
        // The no-match text takes the history's place: one shows and the other is hidden.
        assertFalse(page.findViewById(R.id.history_listview).isShown());

        page.searchEdit.setText("双人");
        ListView matches = (ListView) page.findViewById(R.id.query_listview);
        assertTrue(Screens.awaitText(matches, "双人套餐"));
        assertTrue(matches.isShown());
        // Matching words swap back: the query list shows and the no-match text hides.
        assertFalse(noMatch.isShown());
    }
}
