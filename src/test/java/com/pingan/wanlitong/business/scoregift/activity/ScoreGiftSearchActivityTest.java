/*
 * Checks the gift search screen. It waits for the searched list to show a word, then searches two
 * names through results(). For each name, results() types it, fires the keyboard's search action,
 * and builds the result screen from the intent the search screen records. A name with matches must
 * list its gift; one with none must make the noData view visible.
 */
package com.pingan.wanlitong.business.scoregift.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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

/** The gifts' search: it offers the stand-in's hot words; a typed name lists the gifts that hold it, or says there are none. */
@RunWith(RobolectricTestRunner.class)
public class ScoreGiftSearchActivityTest {

    @Test
    public void aTypedNameListsItsGiftsOrNone() throws Exception {
        Server.start();
        ScoreGiftSearchActivity search = Robolectric.buildActivity(ScoreGiftSearchActivity.class).setup().get();
        // Waiting for this word means the search screen has loaded its list before anything is
        // typed.
        assertTrue(Screens.awaitText(search.findViewById(R.id.searchedListView), "数据线"));

        View found = results(search, "马克杯");
        assertTrue(Screens.awaitText(found, "陶瓷马克杯"));
        View none = results(search, "键盘");
        // noData becomes visible only after the empty reply is handled on the main looper. This
        // loop polls up to 200 times 25 ms, about 5 seconds; if it runs out, the next assertion
        // fails with the last visibility.
        for (int i = 0; i < 200 && none.findViewById(R.id.noData).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, none.findViewById(R.id.noData).getVisibility());
    }

    /** Searches the name; the result page. */
    private static View results(ScoreGiftSearchActivity search, String name) throws Exception {
        EditText edit = (EditText) search.findViewById(R.id.searchEt);
        edit.setText(name);
        // IME_ACTION_SEARCH acts as the keyboard's search key, so the screen's editor-action
        // listener starts the result screen.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Each call builds a fresh result activity from its own intent, so the two searches never
        // share a result page.
        Intent opened = Screens.awaitStarted(search);
        return Robolectric.buildActivity(ScoreGiftSearchResultActivity.class, opened).setup().get().getWindow().getDecorView();
    }
}
