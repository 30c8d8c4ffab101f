/*
 * Opens the search screen through the "tbsearch" keyword and waits until a hot word appears in its
 * views. One test types a word, waits for suggestions, and fires the keyboard search action. The
 * other taps a hot word. Both read the search URL from the intent the screen starts, where the
 * query words appear percent-encoded after a fixed pid.
 */
package com.pingan.wanlitong.business.taobao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.pay.PayFlow;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The rebate search: the "tbsearch" keyword opens it showing the server's hot words; a typed word brings Taobao's
 * suggestions, and searching opens Taobao's search for it in the rebate web page, as a hot word's tap does for its words.
 */
@RunWith(RobolectricTestRunner.class)
public class TaoBaoSearchNewActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    /** The search page, showing the server's hot words on arrival. */
    private static TaoBaoSearchNewActivity searchPage() throws Exception {
        Activity host = PayFlow.logIn();
        Intent intent = RequestParamsBuilder.buildKeywordIntent(host, "tbsearch");
        assertEquals(TaoBaoSearchNewActivity.class.getName(), intent.getComponent().getClassName());
        TaoBaoSearchNewActivity page = Robolectric.buildActivity(TaoBaoSearchNewActivity.class, intent).setup().get();
        // Screens.await polls the lambda, so this holds until a view with the hot word's text
        // exists anywhere in the window.
        assertTrue(standin.Screens.await(() -> standin.Screens.find(page.getWindow().getDecorView(), "连衣裙") != null));
        return page;
    }

    @Test
    public void searchShowsHotWordsAndSuggestionsAndOpensTheSearchInTheRebatePage() throws Exception {
        TaoBaoSearchNewActivity page = searchPage();
        page.searchEdit.setText("保温");
        // Setting the text is enough to bring the suggestions, which are awaited in the query
        // list.
        assertTrue(standin.Screens.awaitText(page.findViewById(R.id.query_listview), "保温壶"));

        // Calling onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key. The
        // started intent is then read with no waiting.
        page.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent search = shadowOf(page).getNextStartedActivity();
        assertEquals(TaobaoWebViewActivity.class.getName(), search.getComponent().getClassName());
        // The typed word is carried percent-encoded in q.
        assertEquals("http://ai.m.taobao.com/search.html?pid=YOUR_TAOBAO_PID&q=%E4%BF%9D%E6%B8%A9", search.getStringExtra("url"));
    }

    @Test
    public void aHotWordsTapSearchesTheWordsOfItsLink() throws Exception {
        TaoBaoSearchNewActivity page = searchPage();
        standin.Screens.find(page.getWindow().getDecorView(), "运动鞋").performClick();
        // The link's two words are joined by "+", the form encoding of the space between them.
        assertEquals("http://ai.m.taobao.com/search.html?pid=YOUR_TAOBAO_PID&q=%E8%BF%90%E5%8A%A8%E9%9E%8B+%E7%94%B7",
                shadowOf(page).getNextStartedActivity().getStringExtra("url"));
    }
}
